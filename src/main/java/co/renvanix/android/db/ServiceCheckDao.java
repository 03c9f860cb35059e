/*
 * Reads and writes ServiceCheckEntity rows in the SERVICE_CHECK table through greenDAO's
 * AbstractDao, using the same fixed column positions in Properties, createTable, bindValues and
 * readEntity. The boolean enabled is stored as an INTEGER 1 or 0, while the entity's x and y live
 * in the DETAIL_ID and RATING columns and may be NULL. After an insert, updateKeyAfterInsert
 * writes the generated row id into the entity so later updates reach the same row.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SERVICE_CHECK".
*/
public class ServiceCheckDao extends AbstractDao<ServiceCheckEntity, Long> {

    public static final String TABLENAME = "SERVICE_CHECK";

    /**
     * Properties of entity ServiceCheckEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Enabled = new Property(1, boolean.class, "enabled", false, "ENABLED");
        /**
         * Field x is stored in the DETAIL_ID column and y in RATING, so raw SQL against this table
         * has to use those column names.
         */
        public final static Property X = new Property(2, Integer.class, "x", false, "DETAIL_ID");
        public final static Property Y = new Property(3, Integer.class, "y", false, "RATING");
    };

    public ServiceCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ENABLED is NOT NULL because it backs a primitive boolean, while DETAIL_ID and RATING
        // accept NULL for the entity's nullable Integers.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_CHECK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENABLED\" INTEGER NOT NULL ," + // 1: enabled
                "\"DETAIL_ID\" INTEGER," + // 2: x
                "\"RATING\" INTEGER);"); // 3: y
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_CHECK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServiceCheckEntity entity) {
        // Clearing first keeps a null id, x or y from inheriting the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0, always bound since the field cannot be null.
        stmt.bindLong(2, entity.getEnabled() ? 1L: 0L);
 
        Integer x = entity.getX();
        if (x != null) {
            stmt.bindLong(3, x);
        }
 
        Integer y = entity.getY();
        if (y != null) {
            stmt.bindLong(4, y);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceCheckEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero ENABLED reads as true, so 1 gives true and 0 gives false; the two Integer
        // columns come back as null when NULL.
        ServiceCheckEntity entity = new ServiceCheckEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // enabled
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // detailId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // rating
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceCheckEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same mapping as the constructor form, applied to an existing object.
        entity.setEnabled(cursor.getShort(offset + 1) != 0);
        entity.setX(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setY(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ServiceCheckEntity entity, long rowId) {
        // The generated row id becomes the entity's id, so a later update targets the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceCheckEntity entity) {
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
