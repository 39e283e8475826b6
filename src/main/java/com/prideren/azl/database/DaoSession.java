/*
 * Keeps one DAO for each of four entity types over a single database: SelectCarList, NewsList,
 * CarTable and ChargerState. The constructor clones each DAO's config from the supplied map, so
 * the identity scope for this session does not alter the shared templates. It then sets up that
 * scope with the given type, creates the DAO, and registers it with the base session under its
 * entity class. clear() empties all four identity scopes without touching any database rows.
 */
package com.prideren.azl.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig selectCarListDaoConfig;
    private final DaoConfig newsListDaoConfig;
    private final DaoConfig carTableDaoConfig;
    private final DaoConfig chargerStateDaoConfig;

    private final SelectCarListDao selectCarListDao;
    private final NewsListDao newsListDao;
    private final CarTableDao carTableDao;
    private final ChargerStateDao chargerStateDao;

    /**
     * daoConfigMap must hold an entry for each of the four DAO classes. A missing entry makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        selectCarListDaoConfig = daoConfigMap.get(SelectCarListDao.class).clone();
        // The identity scope type decides whether entities loaded through this session's DAO are
        // cached by key.
        selectCarListDaoConfig.initIdentityScope(type);

        newsListDaoConfig = daoConfigMap.get(NewsListDao.class).clone();
        newsListDaoConfig.initIdentityScope(type);

        carTableDaoConfig = daoConfigMap.get(CarTableDao.class).clone();
        carTableDaoConfig.initIdentityScope(type);

        chargerStateDaoConfig = daoConfigMap.get(ChargerStateDao.class).clone();
        chargerStateDaoConfig.initIdentityScope(type);

        selectCarListDao = new SelectCarListDao(selectCarListDaoConfig, this);
        newsListDao = new NewsListDao(newsListDaoConfig, this);
        carTableDao = new CarTableDao(carTableDaoConfig, this);
        chargerStateDao = new ChargerStateDao(chargerStateDaoConfig, this);

        // Registering each DAO under its entity class lets the base session's generic insert, load
        // and delete calls find the right DAO from an entity's class.
        registerDao(SelectCarList.class, selectCarListDao);
        registerDao(NewsList.class, newsListDao);
        registerDao(CarTable.class, carTableDao);
        registerDao(ChargerState.class, chargerStateDao);
    }

    /**
     * Drops only the cached entities, so later loads read fresh from the database.
     */
    public void clear() {
        selectCarListDaoConfig.clearIdentityScope();
        newsListDaoConfig.clearIdentityScope();
        carTableDaoConfig.clearIdentityScope();
        chargerStateDaoConfig.clearIdentityScope();
    }

    public SelectCarListDao getSelectCarListDao() {
        return selectCarListDao;
    }

    public NewsListDao getNewsListDao() {
        return newsListDao;
    }

    public CarTableDao getCarTableDao() {
        return carTableDao;
    }

    public ChargerStateDao getChargerStateDao() {
        return chargerStateDao;
    }

}
