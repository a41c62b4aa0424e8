/*
 * Integer codes for how a call ended, read by the call history row's switch.
 */
package com.valrizo.core.feature.call.type;

public class CT {
    public static final int REJECT      =   1;

    public static final int NO_ANSWER       =   2;

    public static final int HUNG_UP     =   3;
}
