/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core.helper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of ids, as the push and user requests take them.
 */
public class StringifyArrayList<E> extends ArrayList<E> {
    public StringifyArrayList() {
    }

    public StringifyArrayList(Collection<? extends E> items) {
        super(items);
    }
}
