package com.britenor.watchclient.util.db;

import android.content.Context;

import com.britenor.watchclient.bean.DaoMaster;
import com.britenor.watchclient.bean.DaoSession;

/**
 * One greenDAO session over the app's database, shared by the util/db helpers.
 */
public class DBManager {
    private static final String DB_NAME = "watchclient.db";
    private static DBManager instance;
    private Context appContext;
    private DaoSession daoSession;

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /** Opens the database once per application; later calls keep the open session. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (daoSession == null || appContext != app) {
            appContext = app;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
