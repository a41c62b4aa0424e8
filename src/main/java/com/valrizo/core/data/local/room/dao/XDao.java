package com.valrizo.core.data.local.room.dao;

import android.arch.persistence.room.Dao;

/**
 * Data access for the XEntity table. Nothing reads or writes it yet.
 */
@Dao
public interface XDao {
}
