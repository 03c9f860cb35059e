/*
 * Maps NumberEntity objects to the RENVA_NIX_DELETE table for greenDAO. Each row pairs a text
 * contact id with an optional version and an integer flag. createTable and dropTable manage the
 * schema, bindValues writes the fields in the order id, contactId, version, deleteFlag, and the
 * two readEntity methods read them back at the matching cursor offsets. The DAO holds no session,
 * and NumberEntity has no relations to resolve.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RENVA_NIX_DELETE".
*/
public class RenvaNixDeleteDao extends AbstractDao<NumberEntity, Long> {

    public static final String TABLENAME = "RENVA_NIX_DELETE";

    /**
     * Properties of entity NumberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * CONTACT_ID is TEXT here, as in LETS_CONTACTS, unlike the INTEGER CONTACT_ID of
         * LETS_NUMBER and LETS_EMAIL. DeleteFlag is the only primitive field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Version = new Property(2, Integer.class, "version", false, "VERSION");
        public final static Property DeleteFlag = new Property(3, int.class, "deleteFlag", false, "DELETE_FLAG");
    };

    public RenvaNixDeleteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DELETE_FLAG is NOT NULL, because it is the only column always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"RENVA_NIX_DELETE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTACT_ID\" TEXT," + // 1: contactId
                "\"VERSION\" INTEGER," + // 2: version
                "\"DELETE_FLAG\" INTEGER NOT NULL);"); // 3: deleteFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RENVA_NIX_DELETE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NumberEntity entity) {
        // contactId and version may be null and are skipped, so clearing first makes them NULL
        // instead of carrying over values from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(3, version);
        }
        // deleteFlag is always bound at index 4, which is ordinal 3 plus one.
        stmt.bindLong(4, entity.getDeleteFlag());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NumberEntity readEntity(Cursor cursor, int offset) {
        // deleteFlag is read without an isNull check because its column is NOT NULL. A null
        // VERSION becomes a null Integer.
        NumberEntity entity = new NumberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // version
            cursor.getInt(offset + 3) // deleteFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NumberEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDeleteFlag(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NumberEntity entity, long rowId) {
        // Writes the generated _id into the entity so that getKey returns it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NumberEntity entity) {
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

}
