/*
 * Builds and wires the object graph behind CoreComponent. Builder collects module instances,
 * initialize turns them into a chain of providers, and the inject methods write provider results
 * into fields of activities, services and fragments. Providers wrapped in DoubleCheck create their
 * object on the first get() and then return that same object for the life of this component. So
 * the session manager, view-model factory, Gson and similar objects are shared by everything
 * injected from one component. Unwrapped factories and the get helpers build a new object on every
 * call.
 */
package com.valrizo.core.di.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.valrizo.core.common.quickblox.QBDialogHolder;
import com.valrizo.core.common.quickblox.QBDialogHolder_Factory;
import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.core.common.utils.ConfigObfuscator_Factory;
import com.valrizo.core.common.utils.SchedulersFacade_Factory;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.common.viewmodel.ViewModelFactory_Factory;
import com.valrizo.core.data.local.mapper.QBLocalMapper;
import com.valrizo.core.data.local.mapper.QBLocalMapper_Factory;
import com.valrizo.core.data.local.preference.QBPreferenceHelper;
import com.valrizo.core.data.local.preference.QBPreferenceHelper_Factory;
import com.valrizo.core.data.local.source.QBLocalDataSource;
import com.valrizo.core.data.local.source.QBLocalDataSource_Factory;
import com.valrizo.core.data.remote.service.QBService;
import com.valrizo.core.data.remote.service.QBService_Factory;
import com.valrizo.core.data.remote.source.QBRemoteDataSource;
import com.valrizo.core.data.remote.source.QBRemoteDataSource_Factory;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.data.repository.QBRepository_Factory;
import com.valrizo.core.di.module.AppModule;
import com.valrizo.core.di.module.AppModule_ProvideApplicationContextFactory;
import com.valrizo.core.di.module.AppModule_ProvideApplicationFactory;
import com.valrizo.core.di.module.CoreModule;
import com.valrizo.core.di.module.DataModule;
import com.valrizo.core.di.module.DataModule_ProvideCallRepositoryFactory;
import com.valrizo.core.di.module.DataModule_ProvideNotificationRepositoryFactory;
import com.valrizo.core.di.module.NetModule;
import com.valrizo.core.di.module.NetModule_ProvideGsonFactory;
import com.valrizo.core.di.module.QuickBloxModule;
import com.valrizo.core.di.module.QuickBloxModule_ProvideConfigurationBuilderFactory;
import com.valrizo.core.di.module.QuickBloxModule_ProvideFileConfigFactory;
import com.valrizo.core.di.module.RoomModule;
import com.valrizo.core.feature.call.CallActivity;
import com.valrizo.core.feature.call.CallActivity_MembersInjector;
import com.valrizo.core.feature.call.CallNavigator_Factory;
import com.valrizo.core.feature.call.CallService;
import com.valrizo.core.feature.call.CallService_MembersInjector;
import com.valrizo.core.feature.call.conversation.audio.AudioConversationFragment;
import com.valrizo.core.feature.call.conversation.audio.AudioConversationFragment_MembersInjector;
import com.valrizo.core.feature.call.conversation.video.VideoConversationFragment;
import com.valrizo.core.feature.call.conversation.video.VideoConversationFragment_MembersInjector;
import com.valrizo.core.feature.call.income.IncomeCallFragment;
import com.valrizo.core.feature.call.income.IncomeCallFragment_MembersInjector;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager;
import com.valrizo.core.feature.call.utils.WebRTCSessionManager_Factory;
import com.valrizo.core.feature.chat.ChatActivity;
import com.valrizo.core.feature.chat.ChatActivity_MembersInjector;
import com.valrizo.core.feature.chat.ChatNavigator_Factory;
import com.valrizo.core.feature.fcm.FcmPushListenerService;
import com.valrizo.core.feature.fcm.FcmPushListenerService_MembersInjector;
import com.quickblox.chat.QBChatService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Kept from the builder so getQBLocalDataSource and qbConfigBuilder can call the module's
   * provide methods directly instead of going through a provider.
   */
  private QuickBloxModule quickBloxModule;

  /**
   * Unscoped: each get() builds a new local data source; its only use is as an input to
   * qBRepositoryProvider.
   */
  private QBLocalDataSource_Factory qBLocalDataSourceProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Unscoped, so each get() asks the QuickBlox module again for the file config.
   */
  private QuickBloxModule_ProvideFileConfigFactory provideFileConfigProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<QBService> qBServiceProvider;

  private QBRemoteDataSource_Factory qBRemoteDataSourceProvider;

  private Provider<QBDialogHolder> qBDialogHolderProvider;

  /**
   * Unscoped repository factory, read only by the view-model factory set up in initialize.
   */
  private QBRepository_Factory qBRepositoryProvider;

  private DataModule_ProvideCallRepositoryFactory provideCallRepositoryProvider;

  private DataModule_ProvideNotificationRepositoryFactory provideNotificationRepositoryProvider;

  private Provider<QBPreferenceHelper> qBPreferenceHelperProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Scoped in initialize, so every CallActivity injected from one component receives the same
   * navigator object.
   */
  private Provider callNavigatorProvider;

  /**
   * Scoped, so CallActivity, CallService and the call fragments injected from one component all
   * share one session manager.
   */
  private Provider<WebRTCSessionManager> webRTCSessionManagerProvider;

  private Provider chatNavigatorProvider;

  private Provider<ConfigObfuscator> configObfuscatorProvider;

  /**
   * Reached only through Builder.build, which has already rejected a missing AppModule and filled
   * in defaults for the other modules.
   */
  private DaggerCoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new local data source per call, with a new file config and a new QBLocalMapper, while
   * the preference helper, Gson and context come from scoped providers and are shared.
   */
  private QBLocalDataSource getQBLocalDataSource() {
    return QBLocalDataSource_Factory.newQBLocalDataSource(
        QuickBloxModule_ProvideFileConfigFactory.proxyProvideFileConfig(quickBloxModule),
        qBPreferenceHelperProvider.get(),
        new QBLocalMapper(),
        provideGsonProvider.get(),
        provideApplicationContextProvider.get());
  }

  private QBRemoteDataSource getQBRemoteDataSource() {
    return new QBRemoteDataSource(qBServiceProvider.get());
  }

  /**
   * Each call yields a new repository with new local and remote sources, but with the one shared
   * QBDialogHolder and, through the remote source, the one shared QBService.
   */
  private QBRepository getQBRepository() {
    return new QBRepository(
        getQBLocalDataSource(), getQBRemoteDataSource(), qBDialogHolderProvider.get());
  }

  /**
   * Order matters because each create(...) stores the provider objects passed to it at that
   * moment. For example, moving the qBPreferenceHelperProvider assignment above
   * provideApplicationContextProvider would hand its factory a null field, and the first get()
   * would fail.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    this.provideFileConfigProvider =
        QuickBloxModule_ProvideFileConfigFactory.create(builder.quickBloxModule);

    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // The preference helper depends only on the application context provider assigned just above
    // and is scoped to one instance.
    this.qBPreferenceHelperProvider =
        DoubleCheck.provider(
            QBPreferenceHelper_Factory.create(this.provideApplicationContextProvider));

    this.qBLocalDataSourceProvider =
        QBLocalDataSource_Factory.create(
            provideFileConfigProvider,
            qBPreferenceHelperProvider,
            QBLocalMapper_Factory.create(),
            provideGsonProvider,
            provideApplicationContextProvider);

    // QBService and QBDialogHolder need no inputs and are scoped, so every repository built by
    // this component shares them.
    this.qBServiceProvider = DoubleCheck.provider(QBService_Factory.create());

    this.qBRemoteDataSourceProvider = QBRemoteDataSource_Factory.create(qBServiceProvider);

    this.qBDialogHolderProvider = DoubleCheck.provider(QBDialogHolder_Factory.create());

    this.qBRepositoryProvider =
        QBRepository_Factory.create(
            qBLocalDataSourceProvider, qBRemoteDataSourceProvider, qBDialogHolderProvider);

    // The call and notification repository factories are unscoped, so each get() asks dataModule
    // afresh.
    this.provideCallRepositoryProvider =
        DataModule_ProvideCallRepositoryFactory.create(builder.dataModule);

    this.provideNotificationRepositoryProvider =
        DataModule_ProvideNotificationRepositoryFactory.create(builder.dataModule);

    // One view-model factory per component, shared by ChatActivity, CallActivity,
    // IncomeCallFragment and VideoConversationFragment.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(
                provideApplicationProvider,
                provideGsonProvider,
                SchedulersFacade_Factory.create(),
                qBRepositoryProvider,
                provideCallRepositoryProvider,
                provideNotificationRepositoryProvider));

    this.chatNavigatorProvider = DoubleCheck.provider(ChatNavigator_Factory.create());

    // Only getQBLocalDataSource and qbConfigBuilder read this field, and both run after
    // construction, so assigning it late in initialize is enough.
    this.quickBloxModule = builder.quickBloxModule;

    this.webRTCSessionManagerProvider =
        DoubleCheck.provider(
            WebRTCSessionManager_Factory.create(provideApplicationContextProvider));

    this.callNavigatorProvider = DoubleCheck.provider(CallNavigator_Factory.create());

    this.configObfuscatorProvider = DoubleCheck.provider(ConfigObfuscator_Factory.create());
  }

  /**
   * Each inject overload hands the caller's existing instance to a private helper that writes its
   * fields; the returned instance is discarded.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(FcmPushListenerService fcmPushListenerService) {
    injectFcmPushListenerService(fcmPushListenerService);
  }

  @Override
  public void inject(CallService callService) {
    injectCallService(callService);
  }

  @Override
  public void inject(CallActivity callActivity) {
    injectCallActivity(callActivity);
  }

  @Override
  public void inject(IncomeCallFragment incomeCallFragment) {
    injectIncomeCallFragment(incomeCallFragment);
  }

  @Override
  public void inject(AudioConversationFragment audioConversationFragment) {
    injectAudioConversationFragment(audioConversationFragment);
  }

  @Override
  public void inject(VideoConversationFragment videoConversationFragment) {
    injectVideoConversationFragment(videoConversationFragment);
  }

  /**
   * Scoped, so every call returns the same object for this component.
   */
  @Override
  public ConfigObfuscator configObfuscator() {
    return configObfuscatorProvider.get();
  }

  /**
   * Not cached: each call builds a new QBRepository and asks the QuickBlox module for a new
   * configuration builder from it.
   */
  @Override
  public QBChatService.ConfigurationBuilder qbConfigBuilder() {
    return QuickBloxModule_ProvideConfigurationBuilderFactory.proxyProvideConfigurationBuilder(
        quickBloxModule, getQBRepository());
  }

  /**
   * Receives the shared view-model factory and the shared chat navigator.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    ChatActivity_MembersInjector.injectMNavigator(instance, chatNavigatorProvider.get());
    return instance;
  }

  /**
   * Unlike the other targets, this service gets a freshly built repository on every injection, not
   * a shared one; the context comes from the scoped provider.
   */
  private FcmPushListenerService injectFcmPushListenerService(FcmPushListenerService instance) {
    FcmPushListenerService_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    FcmPushListenerService_MembersInjector.injectMQBRepository(instance, getQBRepository());
    return instance;
  }

  /**
   * The session manager is the service's only injected field, the same object the call activity
   * and fragments receive.
   */
  private CallService injectCallService(CallService instance) {
    CallService_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  /**
   * The view-model factory, call navigator and session manager are all scoped, so a recreated
   * activity gets the same three objects again.
   */
  private CallActivity injectCallActivity(CallActivity instance) {
    CallActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    CallActivity_MembersInjector.injectMNavigator(instance, callNavigatorProvider.get());
    CallActivity_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  /**
   * The same session manager and view-model factory the call activity holds, letting the fragment
   * act on the activity's session state.
   */
  private IncomeCallFragment injectIncomeCallFragment(IncomeCallFragment instance) {
    IncomeCallFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    IncomeCallFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Unlike the video fragment, only the session manager is injected here.
   */
  private AudioConversationFragment injectAudioConversationFragment(AudioConversationFragment instance) {
    AudioConversationFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  /**
   * Receives both the shared session manager and the shared view-model factory.
   */
  private VideoConversationFragment injectVideoConversationFragment(VideoConversationFragment instance) {
    VideoConversationFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    VideoConversationFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Collects module instances before construction; fields left null are filled in by build.
   */
  public static final class Builder {
    private AppModule appModule;

    private QuickBloxModule quickBloxModule;

    private NetModule netModule;

    private DataModule dataModule;

    private Builder() {}

    /**
     * Only appModule is required; without it build throws IllegalStateException naming AppModule's
     * canonical class name. Net, QuickBlox and Data modules default to new no-argument instances.
     * Calling build twice returns two components that share these module objects but each hold
     * their own scoped instances.
     */
    public CoreComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (quickBloxModule == null) {
        this.quickBloxModule = new QuickBloxModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerCoreComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is deprecated and calls to it may be removed safely.
     */
    @Deprecated
    public Builder coreModule(CoreModule coreModule) {
      // The argument is still null-checked, so passing null throws NullPointerException even
      // though nothing is stored.
      Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // Each setter rejects null with NullPointerException and returns this for chaining; a later
      // call replaces an earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is deprecated and calls to it may be removed safely.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      // Null-checked like coreModule, then discarded.
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder quickBloxModule(QuickBloxModule quickBloxModule) {
      // A module set here replaces the default that build would otherwise create, and the
      // component keeps it for its direct provide calls.
      this.quickBloxModule = Preconditions.checkNotNull(quickBloxModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
