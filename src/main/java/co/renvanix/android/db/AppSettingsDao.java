/*
 * Maps AppSettings to the APP_SETTINGS table for greenDAO. One column order, 0 for _id through 13
 * for SUNDAY, is shared by Properties, createTable, bindValues and both readEntity forms;
 * bindValues adds one to each ordinal because SQLite bind indexes start at 1. The library base
 * class calls these hooks for inserts, updates, loads and key handling. Booleans are stored as 0
 * and 1 in INTEGER columns.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "APP_SETTINGS".
*/
public class AppSettingsDao extends AbstractDao<AppSettings, Long> {

    public static final String TABLENAME = "APP_SETTINGS";

    /**
     * Properties of entity AppSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match createTable. The fourth marks
         * the primary key, and the last is the column name used in generated SQL and QueryBuilder
         * conditions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RatingDays = new Property(1, int.class, "ratingDays", false, "RATING_DAYS");
        public final static Property Cycle = new Property(2, int.class, "cycle", false, "CYCLE");
        public final static Property AmPm = new Property(3, int.class, "amPm", false, "AM_PM");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property Monday = new Property(7, boolean.class, "monday", false, "MONDAY");
        public final static Property Tuesday = new Property(8, boolean.class, "tuesday", false, "TUESDAY");
        public final static Property Wednesday = new Property(9, boolean.class, "wednesday", false, "WEDNESDAY");
        public final static Property Thursday = new Property(10, boolean.class, "thursday", false, "THURSDAY");
        public final static Property Friday = new Property(11, boolean.class, "friday", false, "FRIDAY");
        public final static Property Saturday = new Property(12, boolean.class, "saturday", false, "SATURDAY");
        public final static Property Sunday = new Property(13, boolean.class, "sunday", false, "SUNDAY");
    };

    public AppSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone, so this can run on every schema
        // creation. With false, SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every settings column is NOT NULL, matching the primitive fields, and AUTOINCREMENT
        // keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SETTINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RATING_DAYS\" INTEGER NOT NULL ," + // 1: ratingDays
                "\"CYCLE\" INTEGER NOT NULL ," + // 2: cycle
                "\"AM_PM\" INTEGER NOT NULL ," + // 3: amPm
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"ENABLED\" INTEGER NOT NULL ," + // 6: enabled
                "\"MONDAY\" INTEGER NOT NULL ," + // 7: monday
                "\"TUESDAY\" INTEGER NOT NULL ," + // 8: tuesday
                "\"WEDNESDAY\" INTEGER NOT NULL ," + // 9: wednesday
                "\"THURSDAY\" INTEGER NOT NULL ," + // 10: thursday
                "\"FRIDAY\" INTEGER NOT NULL ," + // 11: friday
                "\"SATURDAY\" INTEGER NOT NULL ," + // 12: saturday
                "\"SUNDAY\" INTEGER NOT NULL);"); // 13: sunday
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SETTINGS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppSettings entity) {
        // The statement is reused for every entity, so old bindings are cleared first. Otherwise a
        // null id would keep the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, which is NULL, so SQLite assigns a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the column ordinal plus one. For example, ratingDays at ordinal 1
        // binds at 2, and sunday at ordinal 13 binds at 14.
        stmt.bindLong(2, entity.getRatingDays());
        stmt.bindLong(3, entity.getCycle());
        stmt.bindLong(4, entity.getAmPm());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        // Booleans become 1 or 0 for the INTEGER column.
        stmt.bindLong(7, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(8, entity.isMonday() ? 1L: 0L);
        stmt.bindLong(9, entity.isTuesday() ? 1L: 0L);
        stmt.bindLong(10, entity.isWednesday() ? 1L: 0L);
        stmt.bindLong(11, entity.isThursday() ? 1L: 0L);
        stmt.bindLong(12, entity.isFriday() ? 1L: 0L);
        stmt.bindLong(13, entity.isSaturday() ? 1L: 0L);
        stmt.bindLong(14, entity.isSunday() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset
        // itself. A NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppSettings readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+13 into the constructor. With offset 5, as in a joined
        // query, cycle comes from cursor column 7.
        AppSettings entity = new AppSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ratingDays
            cursor.getInt(offset + 2), // cycle
            cursor.getInt(offset + 3), // amPm
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minute
            cursor.getShort(offset + 6) != 0, // enabled
            cursor.getShort(offset + 7) != 0, // monday
            cursor.getShort(offset + 8) != 0, // tuesday
            cursor.getShort(offset + 9) != 0, // wednesday
            cursor.getShort(offset + 10) != 0, // thursday
            cursor.getShort(offset + 11) != 0, // friday
            cursor.getShort(offset + 12) != 0, // saturday
            cursor.getShort(offset + 13) != 0 // sunday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppSettings entity, int offset) {
        // Uses the same column reads as the other readEntity but overwrites an existing instance,
        // such as one being refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatingDays(cursor.getInt(offset + 1));
        entity.setCycle(cursor.getInt(offset + 2));
        entity.setAmPm(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        // Any nonzero stored value reads back as true.
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setMonday(cursor.getShort(offset + 7) != 0);
        entity.setTuesday(cursor.getShort(offset + 8) != 0);
        entity.setWednesday(cursor.getShort(offset + 9) != 0);
        entity.setThursday(cursor.getShort(offset + 10) != 0);
        entity.setFriday(cursor.getShort(offset + 11) != 0);
        entity.setSaturday(cursor.getShort(offset + 12) != 0);
        entity.setSunday(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppSettings entity, long rowId) {
        // The insert's row id becomes the entity's key, so later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppSettings entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class run UPDATE statements for this entity.
        return true;
    }

}
