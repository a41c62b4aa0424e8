/*
 * Turns the JSON-side config read from local storage into the domain config object, copying the
 * port, the socket timeout and six boolean flags one by one; the reverse direction throws.
 */
package com.valrizo.core.data.local.mapper;

import com.valrizo.core.common.model.QuickBloxConfig;
import com.valrizo.core.data.local.json.entity.JQuickBloxConfig;

import javax.inject.Inject;

public class QBLocalMapper extends BaseLocalMapper<JQuickBloxConfig, QuickBloxConfig> {

    @Inject
    public QBLocalMapper() {
        super();
    }

    @Override
    public QuickBloxConfig mapFromLocal(JQuickBloxConfig json) {
        // The six booleans are positional, so their order must match the domain constructor's
        // parameter order. Swapping two of them would still compile.
        return new QuickBloxConfig(json.getChatPort(), json.getChatSocketTimeout(),
                json.isKeepAlive(), json.isUseTls(), json.isAutoJoinEnabled(), json.isAutoMarkDelivered(),
                json.isReconnectionAllowed(), json.isAllowListenNetwork());
    }

    @Override
    public JQuickBloxConfig mapToLocal(QuickBloxConfig entity) {
        // Any call throws, including a non-empty mapToLocalList; an empty list never reaches this
        // method and maps to an empty list.
        throw new UnsupportedOperationException("");
    }
}
