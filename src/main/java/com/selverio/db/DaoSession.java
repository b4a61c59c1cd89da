/*
 * Ties one database connection to one instance of each of the four DAOs, with one identity scope
 * per DAO. DaoMaster.newSession builds it from the shared config map. For each DAO, the
 * constructor clones the config, gives it the requested identity scope, builds the DAO on it and
 * registers the DAO by entity class, so the generic entity methods of AbstractDaoSession can
 * dispatch to it. clear empties those per-DAO caches.
 */
package com.selverio.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig clientInfoDaoConfig;
    private final DaoConfig mapSearchDaoConfig;
    private final DaoConfig userStatusDaoConfig;
    private final DaoConfig appMessageDaoConfig;

    private final ClientInfoDao clientInfoDao;
    private final MapSearchDao mapSearchDao;
    private final UserStatusDao userStatusDao;
    private final AppMessageDao appMessageDao;

    public DaoSession(SQLiteDatabase database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(database);
        // each DAO gets its own copy of the config with the requested identity scope
        clientInfoDaoConfig = daoConfigMap.get(ClientInfoDao.class).clone();
        clientInfoDaoConfig.initIdentityScope(type);

        mapSearchDaoConfig = daoConfigMap.get(MapSearchDao.class).clone();
        mapSearchDaoConfig.initIdentityScope(type);

        userStatusDaoConfig = daoConfigMap.get(UserStatusDao.class).clone();
        userStatusDaoConfig.initIdentityScope(type);

        appMessageDaoConfig = daoConfigMap.get(AppMessageDao.class).clone();
        appMessageDaoConfig.initIdentityScope(type);

        // Each DAO reads its config's identity scope when it is constructed, so initIdentityScope
        // has to run first.
        clientInfoDao = new ClientInfoDao(clientInfoDaoConfig, this);
        mapSearchDao = new MapSearchDao(mapSearchDaoConfig, this);
        userStatusDao = new UserStatusDao(userStatusDaoConfig, this);
        appMessageDao = new AppMessageDao(appMessageDaoConfig, this);

        // Maps each entity class to its DAO so that calls such as insert(entity) on the session
        // reach the right table.
        registerDao(ClientInfo.class, clientInfoDao);
        registerDao(MapSearch.class, mapSearchDao);
        registerDao(UserStatus.class, userStatusDao);
        registerDao(AppMessage.class, appMessageDao);
    }

    public void clear() {
        // Drops cached entities so that later loads build fresh objects from the database; nothing
        // is written by this call.
        clientInfoDaoConfig.getIdentityScope().clear();
        mapSearchDaoConfig.getIdentityScope().clear();
        userStatusDaoConfig.getIdentityScope().clear();
        appMessageDaoConfig.getIdentityScope().clear();
    }

    public AppMessageDao getAppMessageDao() {
        return appMessageDao;
    }

    public ClientInfoDao getClientInfoDao() {
        return clientInfoDao;
    }

    public MapSearchDao getMapSearchDao() {
        return mapSearchDao;
    }

    public UserStatusDao getUserStatusDao() {
        return userStatusDao;
    }

}
