/*
 * Fixed call timings: answer, dialing and disconnect intervals for the RTC config, plus the
 * purchasing poll period and duration thresholds.
 */
package com.valrizo.core.feature.call;

public class CallConfig {
    public final static long ANSWER_TIME_INTERVAL = 60;
    public final static long DIALING_TIME_INTERVAL = 5;
    public final static int DISCONNECT_TIME_INTERVAL = 10;
    public final static int MIN_DURATION_ALLOW_DIAL_IN_SECONDS = 60;
    public final static int PURCHASING_TIME_INTERVAL = 20;
    public final static int FREE_TIME_IN_SECONDS = 0;
}
