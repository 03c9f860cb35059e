/*
 * Holds one LETS_NUMBER row and can act on its own row once it is attached to a DaoSession.
 * LetsNumberDao reads and writes the plain fields and calls __setDaoSession, which also caches
 * this entity's LetsNumberDao. getCallLogs uses the session to load, on first access, the
 * CallLogEntry rows whose foreign key is this number's id, and keeps them. delete, update and
 * refresh forward to the cached DAO and throw DaoException while the entity is detached.
 */
package co.renvanix.android.db;

import java.util.List;
import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "LETS_NUMBER".
 */
public class PhoneNumber {

    private Long id;
    private String number;
    private Long contactId;
    private int type;
    private int missedCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LetsNumberDao myDao;

    /**
     * Null until getCallLogs first runs, and reused on every call after that.
     */
    private List<CallLogEntry> callLogs;

    public PhoneNumber() {
    }

    public PhoneNumber(Long id, String number, Long contactId, int type, int missedCount) {
        this.id = id;
        this.number = number;
        this.contactId = contactId;
        this.type = type;
        this.missedCount = missedCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw afterwards.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLetsNumberDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public void setMissedCount(int missedCount) {
        this.missedCount = missedCount;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. Ordered by date, oldest first. */
    public List<CallLogEntry> getCallLogs() {
        // The query runs outside the lock. If two threads race, both may query, but only the first
        // result is stored and both calls return that stored list.
        if (callLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RenvaNixLogDao targetDao = daoSession.getRenvaNixLogDao();
            List<CallLogEntry> callLogsNew = targetDao._queryPhoneNumber_CallLogs(id);
            synchronized (this) {
                if(callLogs == null) {
                    callLogs = callLogsNew;
                }
            }
        }
        return callLogs;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with a constructor and
        // never attached fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
