/*
 * Maps RatingOptionEntity objects to the RATING_OPTION_ENTITY table for greenDAO. Several fields
 * are stored under column names that differ from the field names, and the Properties class is the
 * single place that pairs them. Booleans are written as 1 or 0 into INTEGER columns and read back
 * as true for any non-zero value. All methods share the column order id, optionEnabled, silent,
 * vibration, grade, ringerMode, with bind index equal to ordinal plus one.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RATING_OPTION_ENTITY".
*/
public class RatingOptionEntityDao extends AbstractDao<RatingOptionEntity, Long> {

    public static final String TABLENAME = "RATING_OPTION_ENTITY";

    /**
     * Properties of entity RatingOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column names follow the CREATE TABLE text, not the field names: silent is stored in
         * VOLUME, grade in ALARM_DATE and ringerMode in RATING_CODE. A QueryBuilder filter on
         * Properties.Grade therefore compiles against ALARM_DATE.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OptionEnabled = new Property(1, boolean.class, "optionEnabled", false, "OPTION_ENABLED");
        public final static Property Silent = new Property(2, boolean.class, "silent", false, "VOLUME");
        public final static Property Vibration = new Property(3, boolean.class, "vibration", false, "VIBRATION");
        public final static Property Grade = new Property(4, int.class, "grade", false, "ALARM_DATE");
        public final static Property RingerMode = new Property(5, Integer.class, "ringerMode", false, "RATING_CODE");
    };

    public RatingOptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except RATING_CODE is NOT NULL, matching the five primitive fields that
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"RATING_OPTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPTION_ENABLED\" INTEGER NOT NULL ," + // 1: optionEnabled
                "\"VOLUME\" INTEGER NOT NULL ," + // 2: silent
                "\"VIBRATION\" INTEGER NOT NULL ," + // 3: vibration
                "\"ALARM_DATE\" INTEGER NOT NULL ," + // 4: grade
                "\"RATING_CODE\" INTEGER);"); // 5: ringerMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RATING_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RatingOptionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans become 1 or 0. For example, silent true and vibration false bind index 3 to 1
        // and index 4 to 0.
        stmt.bindLong(2, entity.getOptionEnabled() ? 1L: 0L);
        stmt.bindLong(3, entity.getSilent() ? 1L: 0L);
        stmt.bindLong(4, entity.getVibration() ? 1L: 0L);
        // grade is written to ALARM_DATE, at index 5.
        stmt.bindLong(5, entity.getGrade());
 
        // A null ringerMode leaves index 6 cleared, so RATING_CODE is stored as NULL.
        Integer ringerMode = entity.getRingerMode();
        if (ringerMode != null) {
            stmt.bindLong(6, ringerMode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RatingOptionEntity readEntity(Cursor cursor, int offset) {
        // Any non-zero value reads as true, so a stored 2 still gives true. Only ringerMode is
        // checked with isNull, because it is the only nullable column.
        RatingOptionEntity entity = new RatingOptionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // optionEnabled
            cursor.getShort(offset + 2) != 0, // silent
            cursor.getShort(offset + 3) != 0, // vibration
            cursor.getInt(offset + 4), // grade
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // ringerMode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RatingOptionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOptionEnabled(cursor.getShort(offset + 1) != 0);
        entity.setSilent(cursor.getShort(offset + 2) != 0);
        entity.setVibration(cursor.getShort(offset + 3) != 0);
        entity.setGrade(cursor.getInt(offset + 4));
        entity.setRingerMode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RatingOptionEntity entity, long rowId) {
        // Copies the generated _id back so that later update calls target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RatingOptionEntity entity) {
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
