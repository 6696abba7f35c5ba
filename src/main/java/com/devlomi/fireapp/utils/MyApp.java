/*
 * Runs once when the process starts, before any activity: it stores the application context
 * statically and initialises Realm and Firebase, which RealmHelper and FirebasePaths rely on.
 */
package com.devlomi.fireapp.utils;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import io.realm.Realm;

/**
 * The application: opens the local database and Firebase, and gives the application context to code that has
 * no other.
 */
public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Realm.init(this);
        FirebaseApp.initializeApp(this);
    }

    public static Context getContext() {
        return context;
    }
}
