/*
 * Maps GameModeSetting to the GAME_MODE_SETTING table. DaoMaster calls the static createTable and
 * dropTable. The base AbstractDao calls bindValues when inserting or updating, readKey and both
 * readEntity forms when loading, and updateKeyAfterInsert after an insert so the object carries
 * its new row id. Column order is fixed: the Properties ordinals, the CREATE order, the cursor
 * offsets and the bind indexes minus one must all agree.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GAME_MODE_SETTING".
*/
public class GameModeSettingDao extends AbstractDao<GameModeSetting, Long> {

    public static final String TABLENAME = "GAME_MODE_SETTING";

    /**
     * Properties of entity GameModeSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The boolean is declared INTEGER in the table. bindValues writes 1 or 0, and readEntity
         * maps any non-zero value back to true.
         */
        public final static Property Enabled = new Property(1, boolean.class, "enabled", false, "ENABLED");
        public final static Property RingerMode = new Property(2, Integer.class, "ringerMode", false, "RINGER_MODE");
        public final static Property SmsMode = new Property(3, int.class, "smsMode", false, "SMS_MODE");
        public final static Property SmsText = new Property(4, String.class, "smsText", false, "SMS_TEXT");
        public final static Property NotificationId = new Property(5, int.class, "notificationId", false, "NOTIFICATION_ID");
    };

    public GameModeSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_MODE_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENABLED\" INTEGER NOT NULL ," + // 1: enabled
                "\"RINGER_MODE\" INTEGER," + // 2: ringerMode
                "\"SMS_MODE\" INTEGER NOT NULL ," + // 3: smsMode
                "\"SMS_TEXT\" TEXT," + // 4: smsText
                "\"NOTIFICATION_ID\" INTEGER NOT NULL);"); // 5: notificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_MODE_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GameModeSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isEnabled() ? 1L: 0L);
 
        // Nullable fields are bound only when set; after clearBindings a skipped parameter stays
        // NULL, which the RINGER_MODE and SMS_TEXT columns accept. For example, enabled true,
        // ringerMode null and smsMode 2 binds 1 to parameter 2, leaves 3 NULL and binds 2 to 4.
        Integer ringerMode = entity.getRingerMode();
        if (ringerMode != null) {
            stmt.bindLong(3, ringerMode);
        }
        // smsMode and notificationId are primitives, so they are always bound and satisfy their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getSmsMode());
 
        String smsText = entity.getSmsText();
        if (smsText != null) {
            stmt.bindString(5, smsText);
        }
        stmt.bindLong(6, entity.getNotificationId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameModeSetting readEntity(Cursor cursor, int offset) {
        GameModeSetting entity = new GameModeSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // enabled
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ringerMode
            cursor.getInt(offset + 3), // smsMode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // smsText
            cursor.getInt(offset + 5) // notificationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameModeSetting entity, int offset) {
        // Overwrites every field of an existing object from the row, including id, so a refreshed
        // entity keeps no stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnabled(cursor.getShort(offset + 1) != 0);
        entity.setRingerMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSmsMode(cursor.getInt(offset + 3));
        entity.setSmsText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotificationId(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GameModeSetting entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it lets later update and delete calls
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameModeSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows update() on these entities, with the key from getKey selecting the row.
        return true;
    }

}
