/*
 * Integer codes for three chat states, numbered one to three.
 */
package com.valrizo.core.feature.chat;

public class ChatStatus {

    public static final int NEW = 1;
    public static final int CONTINUE = 2;
    public static final int FINISH = 3;
}
