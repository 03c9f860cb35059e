/*
 * Owns the table schema and the DAO registry for one SQLite database. Static createAllTables and
 * dropAllTables run every DAO's DDL, and the open helpers call them from SQLiteOpenHelper's create
 * and upgrade hooks. Once a database is open, a DaoMaster is built on it and registers each DAO
 * class into daoConfigMap. newSession then hands that map to a DaoSession, which fails unless
 * every DAO it looks up was registered here. The create list, the drop list and the registration
 * list must stay in step whenever an entity is added.
 */
package co.renvanix.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it sends existing databases
     * through onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LetsContactsDao.createTable(db, ifNotExists);
        LetsNumberDao.createTable(db, ifNotExists);
        RenvaNixLogDao.createTable(db, ifNotExists);
        RenvaNixDeleteDao.createTable(db, ifNotExists);
        LetsAddrDao.createTable(db, ifNotExists);
        LetsEmailDao.createTable(db, ifNotExists);
        CallStateDao.createTable(db, ifNotExists);
        AppSettingsDao.createTable(db, ifNotExists);
        RatingOptionEntityDao.createTable(db, ifNotExists);
        GameModeSettingDao.createTable(db, ifNotExists);
        ServiceCheckDao.createTable(db, ifNotExists);
        CallCountEntityDao.createTable(db, ifNotExists);
        DetailEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LetsContactsDao.dropTable(db, ifExists);
        LetsNumberDao.dropTable(db, ifExists);
        RenvaNixLogDao.dropTable(db, ifExists);
        RenvaNixDeleteDao.dropTable(db, ifExists);
        LetsAddrDao.dropTable(db, ifExists);
        LetsEmailDao.dropTable(db, ifExists);
        CallStateDao.dropTable(db, ifExists);
        AppSettingsDao.dropTable(db, ifExists);
        RatingOptionEntityDao.dropTable(db, ifExists);
        GameModeSettingDao.dropTable(db, ifExists);
        ServiceCheckDao.dropTable(db, ifExists);
        CallCountEntityDao.dropTable(db, ifExists);
        DetailEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies onCreate but leaves SQLiteOpenHelper's onUpgrade to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only when the database file is new. A
            // leftover table would make the CREATE throw rather than be skipped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables missing from the old version. onCreate
            // then rebuilds the schema empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LetsContactsDao.class);
        registerDaoClass(LetsNumberDao.class);
        registerDaoClass(RenvaNixLogDao.class);
        registerDaoClass(RenvaNixDeleteDao.class);
        registerDaoClass(LetsAddrDao.class);
        registerDaoClass(LetsEmailDao.class);
        registerDaoClass(CallStateDao.class);
        registerDaoClass(AppSettingsDao.class);
        registerDaoClass(RatingOptionEntityDao.class);
        registerDaoClass(GameModeSettingDao.class);
        registerDaoClass(ServiceCheckDao.class);
        registerDaoClass(CallCountEntityDao.class);
        registerDaoClass(DetailEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope makes the session cache loaded entities by key, so loading the same row
        // twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
