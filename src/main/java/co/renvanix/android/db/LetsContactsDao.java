/*
 * Maps ContactEntity objects to rows of the LETS_CONTACTS table and back for the greenDAO runtime.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement. The two readEntity methods and readKey read cursor columns back by position.
 * updateKeyAfterInsert, getKey and attachEntity let AbstractDao track keys and hand each entity
 * the shared DaoSession. The Properties ordinals, the CREATE TABLE column order, the bind indexes
 * and the cursor offsets all follow one fixed column order, so adding or moving a column means
 * changing all four together.
 */
package co.renvanix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LETS_CONTACTS".
*/
public class LetsContactsDao extends AbstractDao<ContactEntity, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "LETS_CONTACTS";

    /**
     * Properties of entity ContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position counted from the cursor offset, and the bind index
         * is always the ordinal plus one, because SQLite binds start at 1. The last argument must
         * match the CREATE TABLE column name. For example, SearchKey has ordinal 10, lives in
         * column SEARCH_INDEX, is bound at index 11 and is read from offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property RawContactId = new Property(2, String.class, "rawContactId", false, "RAW_CONTACT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Version = new Property(4, Integer.class, "version", false, "VERSION");
        public final static Property PhotoId = new Property(5, String.class, "photoId", false, "PHOTO_ID");
        public final static Property NumberCount = new Property(6, int.class, "numberCount", false, "NUMBER_COUNT");
        public final static Property Memo = new Property(7, String.class, "memo", false, "MEMO");
        public final static Property Organization = new Property(8, String.class, "organization", false, "ORGANIZATION");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property SearchKey = new Property(10, String.class, "searchKey", false, "SEARCH_INDEX");
        public final static Property ColorIndex = new Property(11, int.class, "colorIndex", false, "COLOR_INDEX");
        public final static Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");
        public final static Property SecondaryName = new Property(13, String.class, "secondaryName", false, "SECONDARY_NAME");
    };

    /**
     * Kept only so that attachEntity can pass it to every ContactEntity this DAO attaches.
     */
    private DaoSession daoSession;

    public LetsContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing. With false, execSQL throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in Properties ordinal order. Only the two columns behind primitive
        // int fields, NUMBER_COUNT and COLOR_INDEX, are NOT NULL; every other column accepts NULL
        // for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"LETS_CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTACT_ID\" TEXT," + // 1: contactId
                "\"RAW_CONTACT_ID\" TEXT," + // 2: rawContactId
                "\"NAME\" TEXT," + // 3: name
                "\"VERSION\" INTEGER," + // 4: version
                "\"PHOTO_ID\" TEXT," + // 5: photoId
                "\"NUMBER_COUNT\" INTEGER NOT NULL ," + // 6: numberCount
                "\"MEMO\" TEXT," + // 7: memo
                "\"ORGANIZATION\" TEXT," + // 8: organization
                "\"TITLE\" TEXT," + // 9: title
                "\"SEARCH_INDEX\" TEXT," + // 10: searchKey
                "\"COLOR_INDEX\" INTEGER NOT NULL ," + // 11: colorIndex
                "\"NICKNAME\" TEXT," + // 12: nickname
                "\"SECONDARY_NAME\" TEXT);"); // 13: secondaryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETS_CONTACTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        // Null fields are skipped rather than bound. Clearing first makes those parameters NULL
        // instead of keeping whatever the statement held for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the AUTOINCREMENT _id column picks the key, and
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
 
        String rawContactId = entity.getRawContactId();
        if (rawContactId != null) {
            stmt.bindString(3, rawContactId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(5, version);
        }
 
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(6, photoId);
        }
        // numberCount is a primitive and is bound unconditionally, which keeps the NOT NULL
        // constraint on NUMBER_COUNT satisfied.
        stmt.bindLong(7, entity.getNumberCount());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
 
        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(9, organization);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(11, searchKey);
        }
        // colorIndex is bound unconditionally for the same reason, because COLOR_INDEX is NOT
        // NULL.
        stmt.bindLong(12, entity.getColorIndex());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
 
        String secondaryName = entity.getSecondaryName();
        if (secondaryName != null) {
            stmt.bindString(14, secondaryName);
        }
    }

    @Override
    protected void attachEntity(ContactEntity entity) {
        // The base class registers the entity first; after that the entity receives the session it
        // will use for any later DAO calls of its own.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id. The offset lets this row's columns start partway through a
        // wider cursor, for example at 5 when five columns of another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // The arguments must follow ContactEntity's constructor order. Nullable columns are
        // checked with isNull so that SQL NULL becomes Java null. numberCount and colorIndex are
        // read directly because their columns are NOT NULL.
        ContactEntity entity = new ContactEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawContactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoId
            cursor.getInt(offset + 6), // numberCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // organization
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // searchKey
            cursor.getInt(offset + 11), // colorIndex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nickname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // secondaryName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting fields to
        // null where the column is NULL. It keeps exactly the same column positions as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRawContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPhotoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumberCount(cursor.getInt(offset + 6));
        entity.setMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrganization(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSearchKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColorIndex(cursor.getInt(offset + 11));
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSecondaryName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // rowId is the value SQLite generated for _id. Storing it in the entity means later getKey
        // calls, and update or delete calls, refer to this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run UPDATE statements for this table.
        return true;
    }

}
