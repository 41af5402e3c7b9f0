package cn.dorvilio.skEnglish.greendao.factory;

import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.greendao.DaoMaster;
import cn.dorvilio.skEnglish.greendao.DaoSession;

/**
 * One DaoSession for the whole app. Nothing sets it up beforehand, so the first getDaoSession()
 * opens (and if needed creates) the database "skEnglish.db" with the application context.
 */
public class DaoSessionFactory {

    private static final String DB_NAME = "skEnglish.db";

    private static DaoSessionFactory instance;

    private DaoSession daoSession;

    private DaoSessionFactory() {
    }

    /**
     * Synchronized so that concurrent callers all get the same instance.
     */
    public static synchronized DaoSessionFactory getInstance() {
        if (instance == null) {
            instance = new DaoSessionFactory();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads never open two sessions on the same database.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // On a schema version change, greenDAO's DevOpenHelper drops and recreates all tables,
            // so stored data is lost.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ApplicationHelper.getContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
