/*
 * Maps CallLogEntry objects to rows of the LETS_CALL_LOG SQLite table for greenDAO. AbstractDao
 * calls bindValues to fill insert and update statements, readKey and readEntity to turn cursor
 * rows back into entities, and updateKeyAfterInsert to copy the generated id back. Column
 * positions are fixed once by Properties and the CREATE TABLE order, so bind index n+1 and cursor
 * column offset+n always name the same field. Two prepared queries, built lazily under the DAO's
 * lock and then shared, list the calls of one contact or one number by date.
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
 * DAO for table "LETS_CALL_LOG".
*/
public class RenvaNixLogDao extends AbstractDao<CallLogEntry, Long> {

    public static final String TABLENAME = "LETS_CALL_LOG";

    /**
     * Properties of entity CallLogEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the CREATE TABLE column order, the 1-based bind positions
         * (ordinal + 1) in bindValues and the offset + ordinal reads in readEntity, so moving or
         * adding a column means changing all four together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property NumberId = new Property(2, Long.class, "numberId", false, "NUMBER_ID");
        /**
         * Date and Duration are primitive long, so their columns are NOT NULL and they are bound
         * and read with no null check.
         */
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Number = new Property(6, String.class, "number", false, "NUMBER");
    };

    /**
     * Each query is built on first use and then reused by every later call, with creation done
     * under the DAO's own lock.
     */
    private Query<CallLogEntry> contactEntity_CallLogsQuery;
    private Query<CallLogEntry> phoneNumber_CallLogsQuery;

    public RenvaNixLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETS_CALL_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTACT_ID\" INTEGER," + // 1: contactId
                "\"NUMBER_ID\" INTEGER," + // 2: numberId
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"TYPE\" INTEGER," + // 5: type
                "\"NUMBER\" TEXT);"); // 6: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETS_CALL_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallLogEntry entity) {
        // The compiled statement is reused for many entities; clearing first means a field that is
        // null now, and so is skipped below, goes in as SQL NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(2, contactId);
        }
 
        Long numberId = entity.getNumberId();
        if (numberId != null) {
            stmt.bindLong(3, numberId);
        }
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getDuration());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(7, number);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and offset is where those columns start
        // in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallLogEntry readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so a stored NULL comes back as null
        // rather than a number, and the argument order follows the column order.
        CallLogEntry entity = new CallLogEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // numberId
            cursor.getLong(offset + 3), // date
            cursor.getLong(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // number
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallLogEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNumberId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CallLogEntry entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so a later update or delete of this
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallLogEntry entity) {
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
    
    /** Internal query to resolve the "callLogs" to-many relationship of ContactEntity. */
    public List<CallLogEntry> _queryContactEntity_CallLogs(Long contactId) {
        synchronized (this) {
            if (contactEntity_CallLogsQuery == null) {
                QueryBuilder<CallLogEntry> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills it through setParameter, so
                // one built query serves every contact id.
                queryBuilder.where(Properties.ContactId.eq(null));
                // T is the alias the query builder gives this table, and ascending DATE puts the
                // oldest call first.
                queryBuilder.orderRaw("T.\"DATE\" ASC");
                contactEntity_CallLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for this thread, so setting the parameter here
        // does not change one another thread is running.
        Query<CallLogEntry> query = contactEntity_CallLogsQuery.forCurrentThread();
        query.setParameter(0, contactId);
        // The rows are copied into a new ArrayList that belongs to the caller.
        return new java.util.ArrayList<CallLogEntry>(query.list());
    }
    
    /** Internal query to resolve the "callLogs" to-many relationship of PhoneNumber. */
    public List<CallLogEntry> _queryPhoneNumber_CallLogs(Long numberId) {
        synchronized (this) {
            if (phoneNumber_CallLogsQuery == null) {
                QueryBuilder<CallLogEntry> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NumberId.eq(null));
                queryBuilder.orderRaw("T.\"DATE\" ASC");
                phoneNumber_CallLogsQuery = queryBuilder.build();
            }
        }
        Query<CallLogEntry> query = phoneNumber_CallLogsQuery.forCurrentThread();
        query.setParameter(0, numberId);
        // Unlike the contact lookup, the list from query.list() is handed back without copying.
        return query.list();
    }

    /**
     * The call logs of one phone number, oldest first, as PhoneNumber.getCallLogs() reads them.
     */
    public List<CallLogEntry> findByNumberId(Long numberId) {
        // The prepared query is shared with _queryPhoneNumber_CallLogs, so whichever of the two
        // runs first builds it.
        return _queryPhoneNumber_CallLogs(numberId);
    }

}
