/*
 * Holds one LETS_CONTACTS row and, once attached to a DaoSession, gives access to its phone
 * numbers, call log entries, addresses and emails. __setDaoSession stores the session and this
 * table's DAO. The four list getters query their DAOs by this entity's id on first use and cache
 * the result, while delete, update and refresh pass the entity to the table DAO. Each of these
 * throws DaoException when the entity has no session, except a list getter whose list is already
 * cached.
 */
package co.renvanix.android.db;

import java.util.List;
import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LETS_CONTACTS".
 * contactId is the provider's contact id and stays null for a contact made from a number only.
 * colorIndex is the contact's grade, 0 to 3, shown as its card colour.
 */
public class ContactEntity {

    private Long id;
    private String contactId;
    private String rawContactId;
    private String name;
    /**
     * An Integer, so version may be null, unlike the int fields numberCount and colorIndex, which
     * default to 0.
     */
    private Integer version;
    private String photoId;
    /**
     * Kept as its own column; nothing here ties it to the size of getNumbers().
     */
    private int numberCount;
    private String memo;
    private String organization;
    private String title;
    private String searchKey;
    /**
     * A plain int; this class enforces no range on it.
     */
    private int colorIndex;
    private String nickname;
    private String secondaryName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LetsContactsDao myDao;

    /**
     * Null until the matching getter first loads it. Once set, the same list is returned, so later
     * database changes are not seen through it.
     */
    private List<PhoneNumber> numbers;
    private List<CallLogEntry> callLogs;
    private List<AddressEntity> addresses;
    private List<EmailAddress> emails;

    public ContactEntity() {
    }

    /**
     * The relation lists and the session are left unset here; they come from a getter's first load
     * and from __setDaoSession.
     */
    public ContactEntity(Long id, String contactId, String rawContactId, String name, Integer version, String photoId, int numberCount, String memo, String organization, String title, String searchKey, int colorIndex, String nickname, String secondaryName) {
        this.id = id;
        this.contactId = contactId;
        this.rawContactId = rawContactId;
        this.name = name;
        this.version = version;
        this.photoId = photoId;
        this.numberCount = numberCount;
        this.memo = memo;
        this.organization = organization;
        this.title = title;
        this.searchKey = searchKey;
        this.colorIndex = colorIndex;
        this.nickname = nickname;
        this.secondaryName = secondaryName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, so delete, update and refresh
        // throw.
        myDao = daoSession != null ? daoSession.getLetsContactsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(String rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getNumberCount() {
        return numberCount;
    }

    public void setNumberCount(int numberCount) {
        this.numberCount = numberCount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PhoneNumber> getNumbers() {
        // The session is needed only for the first load; a cached list is returned even after
        // detaching.
        if (numbers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LetsNumberDao targetDao = daoSession.getLetsNumberDao();
            // Queries by this entity's own key id, not by the contactId field.
            List<PhoneNumber> numbersNew = targetDao._queryContactEntity_Numbers(id);
            // The query runs outside the lock, so two threads may both query. The lock and the
            // second null check keep only the first result, and both threads return that list.
            synchronized (this) {
                if(numbers == null) {
                    numbers = numbersNew;
                }
            }
        }
        return numbers;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. Ordered by date, oldest first. */
    public List<CallLogEntry> getCallLogs() {
        if (callLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RenvaNixLogDao targetDao = daoSession.getRenvaNixLogDao();
            // Same lazy pattern as getNumbers, keyed by id and using the session's RenvaNixLogDao.
            List<CallLogEntry> callLogsNew = targetDao._queryContactEntity_CallLogs(id);
            synchronized (this) {
                if(callLogs == null) {
                    callLogs = callLogsNew;
                }
            }
        }
        return callLogs;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AddressEntity> getAddresses() {
        if (addresses == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LetsAddrDao targetDao = daoSession.getLetsAddrDao();
            // Same lazy pattern, keyed by id through LetsAddrDao.
            List<AddressEntity> addressesNew = targetDao._queryContactEntity_Addresses(id);
            synchronized (this) {
                if(addresses == null) {
                    addresses = addressesNew;
                }
            }
        }
        return addresses;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EmailAddress> getEmails() {
        if (emails == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LetsEmailDao targetDao = daoSession.getLetsEmailDao();
            // Same lazy pattern, keyed by id through LetsEmailDao.
            List<EmailAddress> emailsNew = targetDao._queryContactEntity_Emails(id);
            synchronized (this) {
                if(emails == null) {
                    emails = emailsNew;
                }
            }
        }
        return emails;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity whose session was never set
        // throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletion goes through the table DAO by this entity's key; lists already cached keep
        // their contents.
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this entity's fields to the row with its key.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the row with this key.
        myDao.refresh(this);
    }

    /**
     * Saves the fields filled in since the row was loaded, through the session like update().
     */
    public void markUpdated() {
        // Only delegates to update(), so it has the same detached check and throws the same
        // DaoException.
        update();
    }

}
