/*
 * Maps AddressEntity to the LETS_ADDR table and also answers which addresses belong to a given
 * contact. The DDL, binding and cursor hooks follow the same column-order rules as the other DAOs
 * here, with a nullable CONTACT_ID linking each row to a contact. _queryContactEntity_Addresses
 * builds its query once, on first use, and reuses it for every later contactId.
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
 * DAO for table "LETS_ADDR".
*/
public class LetsAddrDao extends AbstractDao<AddressEntity, Long> {

    public static final String TABLENAME = "LETS_ADDR";

    /**
     * Properties of entity AddressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
    };

    /**
     * Built by _queryContactEntity_Addresses on its first call and reused afterwards; null until
     * then.
     */
    private Query<AddressEntity> contactEntity_AddressesQuery;

    public LetsAddrDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETS_ADDR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTACT_ID\" INTEGER," + // 1: contactId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"ADDRESS\" TEXT);"); // 3: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETS_ADDR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AddressEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // contactId may be null, which leaves CONTACT_ID NULL, so an address row can exist with no
        // contact.
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(2, contactId);
        }
        // type is read as a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(3, entity.getType());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AddressEntity readEntity(Cursor cursor, int offset) {
        AddressEntity entity = new AddressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contactId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // address
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddressEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AddressEntity entity, long rowId) {
        // Called after insert with the row id SQLite assigned. Writing it into the entity lets a
        // later update or delete find the same row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AddressEntity entity) {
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
    
    /** Internal query to resolve the "addresses" to-many relationship of ContactEntity. */
    public List<AddressEntity> _queryContactEntity_Addresses(Long contactId) {
        // Locking on the DAO lets only one thread build and assign the shared query when several
        // call at once. After that, the check just finds the field non-null.
        synchronized (this) {
            if (contactEntity_AddressesQuery == null) {
                QueryBuilder<AddressEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real contact id
                // is filled in on each call below.
                queryBuilder.where(Properties.ContactId.eq(null));
                contactEntity_AddressesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query object for the calling thread, so setting the parameter
        // here does not change the value another thread's query is using.
        Query<AddressEntity> query = contactEntity_AddressesQuery.forCurrentThread();
        query.setParameter(0, contactId);
        // list() runs the query, and copying the result into a new ArrayList gives the caller a
        // list it can change freely. For example, contactId 12 with two LETS_ADDR rows whose
        // CONTACT_ID is 12 returns those two entities.
        return new java.util.ArrayList<AddressEntity>(query.list());
    }

}
