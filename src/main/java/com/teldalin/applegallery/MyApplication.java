/*
 * Builds one DatabaseHelper when the process starts and hands it out through a static getter,
 * which the activities and the background load share.
 */
package com.teldalin.applegallery;

import android.app.Application;

import com.teldalin.applegallery.database.DatabaseHelper;

public class MyApplication extends Application {
    private static DatabaseHelper db;

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHelper(this);
    }

    public static DatabaseHelper getDb() {
        return db;
    }
}
