/*
 * Creates the Room database file x.db and exposes its XDao. Both are singleton bindings, so all
 * injections share one database object and one DAO taken from it.
 */
package com.valrizo.core.di.module;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.valrizo.core.data.local.room.XDatabase;
import com.valrizo.core.data.local.room.dao.XDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RoomModule {

    @Provides
    @Singleton
    XDatabase provideXDatabase(Context context) {
        // Passing the application context keeps the database from holding on to an Activity or
        // other short-lived context.
        return Room.databaseBuilder(context.getApplicationContext(),
                XDatabase.class, "x.db").build();
    }

    @Provides
    @Singleton
    XDao provideXDao(XDatabase xDatabase) {
        return xDatabase.getXDao();
    }

}
