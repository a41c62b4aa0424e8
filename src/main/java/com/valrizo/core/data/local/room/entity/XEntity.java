/*
 * A Room table row keyed by a non-null string id and holding one nullable string value.
 */
package com.valrizo.core.data.local.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class XEntity {
	@NonNull
	@PrimaryKey
	public String id;
	public String value;
	
	public XEntity(@NonNull String id, String value) {
		this.id = id;
		this.value = value;
	}
}
