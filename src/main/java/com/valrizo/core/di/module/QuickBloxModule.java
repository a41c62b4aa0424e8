/*
 * Provides QuickBlox chat setup: a fixed config file name bound under the qualifier file_config,
 * and a chat ConfigurationBuilder filled from settings that QBRepository loads.
 * provideConfigurationBuilder waits on the repository's configuration with blockingGet, so it
 * holds up the thread that asks for the builder. Neither binding is scoped, so each request
 * repeats that wait and builds a new builder.
 */
package com.valrizo.core.di.module;

import com.valrizo.core.common.model.QuickBloxConfig;
import com.valrizo.core.data.repository.QBRepository;
import com.quickblox.chat.QBChatService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class QuickBloxModule {

    /**
     * The Named qualifier keeps this String apart from any unqualified String binding.
     */
    @Provides
    @Named("file_config")
    String provideFileConfig() {
        return "qb_config.json";
    }

    @Provides
    QBChatService.ConfigurationBuilder provideConfigurationBuilder(QBRepository repository) {
        QBChatService.ConfigurationBuilder configurationBuilder = new QBChatService.ConfigurationBuilder();
        // blockingGet waits for the configuration. When it yields null, the builder is returned
        // with none of its setters called, so only its own defaults apply.
        QuickBloxConfig config = repository.getConfiguration().blockingGet();
        if (config != null) {
            int port = config.getChatPort();
            int socketTimeout = config.getChatSocketTimeout();
            boolean useTls = config.isUseTls();
            boolean keepAlive = config.isKeepAlive();
            boolean autoJoin = config.isAutoJoinEnabled();
            boolean autoMarkDelivered = config.isAutoMarkDelivered();
            boolean reconnection = config.isReconnectionAllowed();
            boolean listenNetwork = config.isAllowListenNetwork();
            // A port of 0 keeps the builder's default port
            if (port != 0) {
                configurationBuilder.setPort(port);
            }
            // The socket timeout and all six flags are applied exactly as read, including zero or
            // false, unlike the port guard above.
            configurationBuilder.setSocketTimeout(socketTimeout);
            configurationBuilder.setUseTls(useTls);
            configurationBuilder.setKeepAlive(keepAlive);
            configurationBuilder.setAutojoinEnabled(autoJoin);
            configurationBuilder.setAutoMarkDelivered(autoMarkDelivered);
            configurationBuilder.setReconnectionAllowed(reconnection);
            configurationBuilder.setAllowListenNetwork(listenNetwork);
        }
        return configurationBuilder;
    }
}
