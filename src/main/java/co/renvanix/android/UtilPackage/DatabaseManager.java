/*
 * Keeps one process-wide database session and runs the paged list queries over contacts and call
 * logs. getInstance returns the single manager, getDaoSession opens the database named LetCall and
 * creates the session on its first call, and every query method reads that static session, so
 * getDaoSession must have run before any query. The contact queries keep only rows whose number
 * count is at least 1; in the call-log ordering, contacts without calls have a NULL latest date,
 * which SQLite sorts after all dated ones under DESC.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoMaster;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.RenvaNixLogDao;
import co.renvanix.android.db.LetsContactsDao;

import java.util.List;

/**
 * 레츠콜의 데이터베이스를 관리하는 클래스입니다.
 *
 */
public class DatabaseManager{
    private static DatabaseManager instance;
    private static DaoMaster.DevOpenHelper helper;
    private static SQLiteDatabase db;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private String className = getClass().getName();

    public synchronized DaoSession getDaoSession(Context context){
        // The helper and session are static, so the database opens once per process; later calls
        // ignore their context and return the same session.
        if(daoSession == null && helper == null){
            helper = new DaoMaster.DevOpenHelper(context, "LetCall", null);
            db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    // 데이터베이스 매니저 클래스의 싱글톤을 리턴합니다.
    public static synchronized DatabaseManager getInstance(){
        if (instance == null){
            instance = new DatabaseManager();
        }
        return instance;
    }

    // 최근 통화 순으로 정렬된 연락처를 반환합니다.
    public List<ContactEntity> queryContactsOrderedByCallLog(String limitClause){
        // Each contact appears once because of GROUP BY. limitClause is appended verbatim after
        // "T.name ASC", so it must be SQL that is valid in that position.
        return daoSession.getLetsContactsDao().queryRaw(
                " LEFT JOIN "+"'LETS_CALL_LOG'"+ " J1 ON " + " T._id = J1." +
                        RenvaNixLogDao.Properties.ContactId.columnName + " where "
                        + LetsContactsDao.Properties.NumberCount.columnName + " >= 1 "
                        + " GROUP BY T._id"
                        + " order by " + " MAX(J1."
                        + RenvaNixLogDao.Properties.Date.columnName + ") DESC, "
                        + " T.name ASC "
                        + limitClause);
    }

    /**
     * Contacts with a system contact ID, sorted by name; offset 20 with limit 20 returns rows 21
     * to 40.
     */
    public List<ContactEntity> queryNamedContactsByName(int offset, int limit){
        return daoSession.getLetsContactsDao().queryBuilder().where(
                LetsContactsDao.Properties.ContactId.isNotNull(), LetsContactsDao.Properties.NumberCount.ge(1)
        ).orderAsc(LetsContactsDao.Properties.Name).limit(limit).offset(offset).list();
    }

    /**
     * Newest call first, with no filter on the call log rows.
     */
    public List<CallLogEntry> queryRecentCallLogs(int offset, int limit){
        return daoSession.getRenvaNixLogDao().queryBuilder().orderDesc(
                RenvaNixLogDao.Properties.Date).limit(limit).offset(offset).list();
    }

    /**
     * Unlike queryNamedContactsByGrade, this also includes contacts without a system contact ID.
     */
    public List<ContactEntity> queryContactsByGrade(int offset, int limit){
        // Descending color index lists the highest grade first; order inside one grade is left to
        // the database.
        return daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.NumberCount.ge(1))
                .orderDesc(LetsContactsDao.Properties.ColorIndex).limit(limit).offset(offset).list();
    }

    /**
     * Same grade order, restricted to contacts that have a system contact ID.
     */
    public List<ContactEntity> queryNamedContactsByGrade(int offset, int limit){
        return daoSession.getLetsContactsDao().queryBuilder().where(
                LetsContactsDao.Properties.ContactId.isNotNull(), LetsContactsDao.Properties.NumberCount.ge(1))
                .orderDesc(LetsContactsDao.Properties.ColorIndex).limit(limit).offset(offset)
                .list();
    }
}
