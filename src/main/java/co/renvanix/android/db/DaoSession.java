/*
 * Binds the DAOs to one database for a single unit of work. The constructor takes the config map
 * built by DaoMaster and copies each entry. It gives each copy the requested identity scope,
 * builds one DAO per copy, and maps each entity class to its DAO so the base class's entity-typed
 * calls can find the right DAO. Each session therefore has its own entity caches, which clear
 * empties, while all sessions share the same SQLiteDatabase.
 */
package co.renvanix.android.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each holds this session's identity scope, which
     * the DAO with the same prefix reads and clear later empties.
     */
    private final DaoConfig letsContactsDaoConfig;
    private final DaoConfig letsNumberDaoConfig;
    private final DaoConfig renvaNixLogDaoConfig;
    private final DaoConfig renvaNixDeleteDaoConfig;
    private final DaoConfig letsAddrDaoConfig;
    private final DaoConfig letsEmailDaoConfig;
    private final DaoConfig callStateDaoConfig;
    private final DaoConfig appSettingsDaoConfig;
    private final DaoConfig ratingOptionEntityDaoConfig;
    private final DaoConfig gameModeSettingDaoConfig;
    private final DaoConfig serviceCheckDaoConfig;
    private final DaoConfig callCountEntityDaoConfig;
    private final DaoConfig detailEntityDaoConfig;

    /**
     * One DAO per table, built once in the constructor and returned by the getters. Each is bound
     * to this session and its database.
     */
    private final LetsContactsDao letsContactsDao;
    private final LetsNumberDao letsNumberDao;
    private final RenvaNixLogDao renvaNixLogDao;
    private final RenvaNixDeleteDao renvaNixDeleteDao;
    private final LetsAddrDao letsAddrDao;
    private final LetsEmailDao letsEmailDao;
    private final CallStateDao callStateDao;
    private final AppSettingsDao appSettingsDao;
    private final RatingOptionEntityDao ratingOptionEntityDao;
    private final GameModeSettingDao gameModeSettingDao;
    private final ServiceCheckDao serviceCheckDao;
    private final CallCountEntityDao callCountEntityDao;
    private final DetailEntityDao detailEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // NullPointerException, so every DAO used here must be registered there. Cloning keeps the
        // identity scope set up next out of the shared master config, so two sessions never share
        // cached entities.
        letsContactsDaoConfig = daoConfigMap.get(LetsContactsDao.class).clone();
        // type comes from DaoMaster.newSession and is applied to every table alike, so one session
        // cannot mix caching modes between tables.
        letsContactsDaoConfig.initIdentityScope(type);

        letsNumberDaoConfig = daoConfigMap.get(LetsNumberDao.class).clone();
        letsNumberDaoConfig.initIdentityScope(type);

        renvaNixLogDaoConfig = daoConfigMap.get(RenvaNixLogDao.class).clone();
        renvaNixLogDaoConfig.initIdentityScope(type);

        renvaNixDeleteDaoConfig = daoConfigMap.get(RenvaNixDeleteDao.class).clone();
        renvaNixDeleteDaoConfig.initIdentityScope(type);

        letsAddrDaoConfig = daoConfigMap.get(LetsAddrDao.class).clone();
        letsAddrDaoConfig.initIdentityScope(type);

        letsEmailDaoConfig = daoConfigMap.get(LetsEmailDao.class).clone();
        letsEmailDaoConfig.initIdentityScope(type);

        callStateDaoConfig = daoConfigMap.get(CallStateDao.class).clone();
        callStateDaoConfig.initIdentityScope(type);

        appSettingsDaoConfig = daoConfigMap.get(AppSettingsDao.class).clone();
        appSettingsDaoConfig.initIdentityScope(type);

        ratingOptionEntityDaoConfig = daoConfigMap.get(RatingOptionEntityDao.class).clone();
        ratingOptionEntityDaoConfig.initIdentityScope(type);

        gameModeSettingDaoConfig = daoConfigMap.get(GameModeSettingDao.class).clone();
        gameModeSettingDaoConfig.initIdentityScope(type);

        serviceCheckDaoConfig = daoConfigMap.get(ServiceCheckDao.class).clone();
        serviceCheckDaoConfig.initIdentityScope(type);

        callCountEntityDaoConfig = daoConfigMap.get(CallCountEntityDao.class).clone();
        callCountEntityDaoConfig.initIdentityScope(type);

        detailEntityDaoConfig = daoConfigMap.get(DetailEntityDao.class).clone();
        detailEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready, since each constructor takes its
        // config. Passing this ties each DAO to this session.
        letsContactsDao = new LetsContactsDao(letsContactsDaoConfig, this);
        letsNumberDao = new LetsNumberDao(letsNumberDaoConfig, this);
        renvaNixLogDao = new RenvaNixLogDao(renvaNixLogDaoConfig, this);
        renvaNixDeleteDao = new RenvaNixDeleteDao(renvaNixDeleteDaoConfig, this);
        letsAddrDao = new LetsAddrDao(letsAddrDaoConfig, this);
        letsEmailDao = new LetsEmailDao(letsEmailDaoConfig, this);
        callStateDao = new CallStateDao(callStateDaoConfig, this);
        appSettingsDao = new AppSettingsDao(appSettingsDaoConfig, this);
        ratingOptionEntityDao = new RatingOptionEntityDao(ratingOptionEntityDaoConfig, this);
        gameModeSettingDao = new GameModeSettingDao(gameModeSettingDaoConfig, this);
        serviceCheckDao = new ServiceCheckDao(serviceCheckDaoConfig, this);
        callCountEntityDao = new CallCountEntityDao(callCountEntityDaoConfig, this);
        detailEntityDao = new DetailEntityDao(detailEntityDaoConfig, this);

        // The keys are entity classes, not DAO classes. AbstractDaoSession uses this map to route
        // calls such as insert or delete of an entity object to its DAO, so such calls for an
        // entity class not registered here find no DAO.
        registerDao(ContactEntity.class, letsContactsDao);
        registerDao(PhoneNumber.class, letsNumberDao);
        registerDao(CallLogEntry.class, renvaNixLogDao);
        registerDao(NumberEntity.class, renvaNixDeleteDao);
        registerDao(AddressEntity.class, letsAddrDao);
        registerDao(EmailAddress.class, letsEmailDao);
        registerDao(CallState.class, callStateDao);
        registerDao(AppSettings.class, appSettingsDao);
        registerDao(RatingOptionEntity.class, ratingOptionEntityDao);
        registerDao(GameModeSetting.class, gameModeSettingDao);
        registerDao(ServiceCheckEntity.class, serviceCheckDao);
        registerDao(CallCountEntity.class, callCountEntityDao);
        registerDao(DetailEntity.class, detailEntityDao);
    }
    
    /**
     * Empties every table's identity scope, so entity objects held from before are no longer the
     * ones later loads return. Those loads build fresh objects from the rows, and the rows in the
     * database are untouched.
     */
    public void clear() {
        letsContactsDaoConfig.getIdentityScope().clear();
        letsNumberDaoConfig.getIdentityScope().clear();
        renvaNixLogDaoConfig.getIdentityScope().clear();
        renvaNixDeleteDaoConfig.getIdentityScope().clear();
        letsAddrDaoConfig.getIdentityScope().clear();
        letsEmailDaoConfig.getIdentityScope().clear();
        callStateDaoConfig.getIdentityScope().clear();
        appSettingsDaoConfig.getIdentityScope().clear();
        ratingOptionEntityDaoConfig.getIdentityScope().clear();
        gameModeSettingDaoConfig.getIdentityScope().clear();
        serviceCheckDaoConfig.getIdentityScope().clear();
        callCountEntityDaoConfig.getIdentityScope().clear();
        detailEntityDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the same DAO instance for the session's lifetime. A DAO taken from one
     * session keeps using that session's caches.
     */
    public LetsContactsDao getLetsContactsDao() {
        return letsContactsDao;
    }

    public LetsNumberDao getLetsNumberDao() {
        return letsNumberDao;
    }

    public RenvaNixLogDao getRenvaNixLogDao() {
        return renvaNixLogDao;
    }

    public RenvaNixDeleteDao getRenvaNixDeleteDao() {
        return renvaNixDeleteDao;
    }

    public LetsAddrDao getLetsAddrDao() {
        return letsAddrDao;
    }

    public LetsEmailDao getLetsEmailDao() {
        return letsEmailDao;
    }

    public CallStateDao getCallStateDao() {
        return callStateDao;
    }

    public AppSettingsDao getAppSettingsDao() {
        return appSettingsDao;
    }

    public RatingOptionEntityDao getRatingOptionEntityDao() {
        return ratingOptionEntityDao;
    }

    public GameModeSettingDao getGameModeSettingDao() {
        return gameModeSettingDao;
    }

    public ServiceCheckDao getServiceCheckDao() {
        return serviceCheckDao;
    }

    public CallCountEntityDao getCallCountEntityDao() {
        return callCountEntityDao;
    }

    public DetailEntityDao getDetailEntityDao() {
        return detailEntityDao;
    }

}
