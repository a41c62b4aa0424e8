package com.valrizo.core.data.local.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.valrizo.core.data.local.room.dao.XDao;
import com.valrizo.core.data.local.room.entity.XEntity;

/**
 * The app's Room database, holding the XEntity table. Room.databaseBuilder(...).build() needs
 * the XDatabase_Impl class that Room's annotation processor generates.
 */
@Database(entities = {XEntity.class}, version = 1, exportSchema = false)
public abstract class XDatabase extends RoomDatabase {
    public abstract XDao getXDao();
}
