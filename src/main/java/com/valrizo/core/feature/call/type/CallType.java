/*
 * Source-retained annotation that limits an int to the three call-end codes; lint checks it and it
 * is gone at runtime.
 */
package com.valrizo.core.feature.call.type;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({CT.REJECT, CT.NO_ANSWER, CT.HUNG_UP})
public @interface CallType {
}
