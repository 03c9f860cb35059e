/*
 * Persists PhoneNumber rows in the LETS_NUMBER table, each holding a number string, the owning
 * contact's numeric id, a type and a missed count. Schema creation, statement binding and cursor
 * reading all use the fixed column order id, number, contactId, type, missedCount. attachEntity
 * gives every attached PhoneNumber the DaoSession, which PhoneNumber needs before it can load its
 * call logs or delete, update or refresh itself. _queryContactEntity_Numbers selects all numbers
 * for one CONTACT_ID through a query that is built once and then copied per thread.
 */
package co.renvanix.android.db;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "LETS_NUMBER".
*/
public class LetsNumberDao extends AbstractDao<PhoneNumber, Long> {

    public static final String TABLENAME = "LETS_NUMBER";

    /**
     * Properties of entity PhoneNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Type and MissedCount are primitive ints, which is why their columns are NOT NULL. The
         * other fields are nullable objects.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property ContactId = new Property(2, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property MissedCount = new Property(4, int.class, "missedCount", false, "MISSED_COUNT");
    };

    /**
     * Kept only so that attachEntity can pass it to each PhoneNumber.
     */
    private DaoSession daoSession;

    /**
     * Created lazily inside the synchronized block of _queryContactEntity_Numbers and then shared
     * by all threads.
     */
    private Query<PhoneNumber> contactEntity_NumbersQuery;

    public LetsNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and MISSED_COUNT are NOT NULL because bindValues always supplies them.
        db.execSQL("CREATE TABLE " + constraint + "\"LETS_NUMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"CONTACT_ID\" INTEGER," + // 2: contactId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"MISSED_COUNT\" INTEGER NOT NULL);"); // 4: missedCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETS_NUMBER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // id, number and contactId may be skipped below, so clearing first turns them into NULL
        // rather than leaving values from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(3, contactId);
        }
        // The primitives are bound every time at indexes 4 and 5, which are ordinals 3 and 4 plus
        // one.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getMissedCount());
    }

    @Override
    protected void attachEntity(PhoneNumber entity) {
        // Without this step, myDao stays null on the PhoneNumber, and getCallLogs, delete, update
        // and refresh throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        // type and missedCount are read without an isNull check because their columns are NOT
        // NULL.
        PhoneNumber entity = new PhoneNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // contactId
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4) // missedCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setMissedCount(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhoneNumber entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "numbers" to-many relationship of ContactEntity. */
    public List<PhoneNumber> _queryContactEntity_Numbers(Long contactId) {
        // Serialises only the one-time build of the query; running the query happens outside the
        // lock.
        synchronized (this) {
            if (contactEntity_NumbersQuery == null) {
                QueryBuilder<PhoneNumber> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactId.eq(null));
                contactEntity_NumbersQuery = queryBuilder.build();
            }
        }
        Query<PhoneNumber> query = contactEntity_NumbersQuery.forCurrentThread();
        // Fills placeholder 0, the ContactId value, on this thread's copy of the query.
        query.setParameter(0, contactId);
        // list() gives an immutable empty list for no rows; ContactSyncManager adds new numbers to this one.
        return new java.util.ArrayList<PhoneNumber>(query.list());
    }

}
