/*
 * Base for data managers that gives each instance the shared greenDAO session from
 * DaoSessionFactory at construction; subclasses or callers may replace it through setDaoSession.
 */
package cn.dorvilio.skEnglish.common.manager;

import cn.dorvilio.skEnglish.greendao.DaoSession;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;

public class BaseManager {

    public static final String TAG = BaseManager.class.getName();

    //###########################################
    //#
    //# Data
    //#
    //###########################################
    // 本地数据库操作引擎
    public DaoSession daoSession;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    //###########################################
    //#
    //# Constructor
    //#
    //###########################################
    public BaseManager() {
        // Fetched in the constructor, so the factory must be usable before any manager is created.
        daoSession = DaoSessionFactory.getInstance().getDaoSession();
    }
}
