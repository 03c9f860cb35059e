/*
 * Persists EmailAddress rows in the LETS_EMAIL table, each holding an email string, an integer
 * type and the numeric id of the contact it belongs to. The schema, binding and cursor-reading
 * methods share the column order id, contactId, type, email, with bind index equal to ordinal plus
 * one. _queryContactEntity_Emails lazily builds one parameterised query that selects all rows with
 * a given CONTACT_ID. It caches that query on the DAO, takes a per-thread copy for each call and
 * returns a fresh list. This DAO keeps no session, so EmailAddress instances are not given one on
 * load.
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
 * DAO for table "LETS_EMAIL".
*/
public class LetsEmailDao extends AbstractDao<EmailAddress, Long> {

    public static final String TABLENAME = "LETS_EMAIL";

    /**
     * Properties of entity EmailAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Here CONTACT_ID is a Long stored as INTEGER, while LETS_CONTACTS keeps its contactId as
         * TEXT. All four fields are nullable, so no column is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
    };

    /**
     * Built on the first call to _queryContactEntity_Emails and reused for the life of this DAO.
     */
    private Query<EmailAddress> contactEntity_EmailsQuery;

    public LetsEmailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals 0 to 3.
        db.execSQL("CREATE TABLE " + constraint + "\"LETS_EMAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTACT_ID\" INTEGER," + // 1: contactId
                "\"TYPE\" INTEGER," + // 2: type
                "\"EMAIL\" TEXT);"); // 3: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETS_EMAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmailAddress entity) {
        // Every field is optional here, so without clearing, a null field would keep the previous
        // entity's bound value.
        stmt.clearBindings();
 
        // A null id leaves _id for AUTOINCREMENT to assign.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(2, contactId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmailAddress readEntity(Cursor cursor, int offset) {
        EmailAddress entity = new EmailAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // email
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmailAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EmailAddress entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EmailAddress entity) {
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
    
    /** Internal query to resolve the "emails" to-many relationship of ContactEntity. */
    public List<EmailAddress> _queryContactEntity_Emails(Long contactId) {
        // Locking on the DAO ensures that concurrent first callers build the shared query only
        // once.
        synchronized (this) {
            if (contactEntity_EmailsQuery == null) {
                QueryBuilder<EmailAddress> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0. Each call replaces it with the real
                // contact id through setParameter.
                queryBuilder.where(Properties.ContactId.eq(null));
                contactEntity_EmailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot change the value another thread is using on the shared query.
        Query<EmailAddress> query = contactEntity_EmailsQuery.forCurrentThread();
        query.setParameter(0, contactId);
        // Returns a new ArrayList, so the caller gets a list it can change without affecting the
        // list produced by the query.
        return new java.util.ArrayList<EmailAddress>(query.list());
    }

}
