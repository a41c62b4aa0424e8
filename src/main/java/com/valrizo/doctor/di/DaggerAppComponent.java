/*
 * Builds and holds the app's object graph, then hands its objects to screens and services. The
 * Builder collects module instances and build() fills in defaults. The private constructor runs
 * initialize(), which chains providers in dependency order: context and Gson first, then
 * preferences and QuickBlox sources, then the network stack and remote sources, then repositories
 * and view-model factories. Providers wrapped in DoubleCheck create their object on first get()
 * and return that same object afterwards. Unwrapped factories build a new object on every get().
 * Chat and call screens receive the core ViewModelFactory, while auth and main screens receive the
 * doctor-package factory.
 */
package com.valrizo.doctor.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.valrizo.core.common.quickblox.QBDialogHolder;
import com.valrizo.core.common.quickblox.QBDialogHolder_Factory;
import com.valrizo.core.common.utils.SchedulersFacade_Factory;
import com.valrizo.core.common.viewmodel.ViewModelFactory;
import com.valrizo.core.common.viewmodel.ViewModelFactory_Factory;
import com.valrizo.core.data.local.mapper.QBLocalMapper;
import com.valrizo.core.data.local.mapper.QBLocalMapper_Factory;
import com.valrizo.core.data.local.preference.QBPreferenceHelper;
import com.valrizo.core.data.local.preference.QBPreferenceHelper_Factory;
import com.valrizo.core.data.local.preference.SessionPreferenceHelper;
import com.valrizo.core.data.local.preference.SessionPreferenceHelper_Factory;
import com.valrizo.core.data.local.preference.UserPreferenceHelper;
import com.valrizo.core.data.local.preference.UserPreferenceHelper_Factory;
import com.valrizo.core.data.local.source.AuthLocalDataSource_Factory;
import com.valrizo.core.data.local.source.QBLocalDataSource;
import com.valrizo.core.data.local.source.QBLocalDataSource_Factory;
import com.valrizo.core.data.remote.mapper.AccountResponseMapper_Factory;
import com.valrizo.core.data.remote.mapper.GetNotificationsMapper_Factory;
import com.valrizo.core.data.remote.service.QBService;
import com.valrizo.core.data.remote.service.QBService_Factory;
import com.valrizo.core.data.remote.source.AuthRemoteDataSource_Factory;
import com.valrizo.core.data.remote.source.QBRemoteDataSource;
import com.valrizo.core.data.remote.source.QBRemoteDataSource_Factory;
import com.valrizo.core.data.repository.QBRepository;
import com.valrizo.core.data.repository.QBRepository_Factory;
import com.valrizo.core.di.module.AppModule;
import com.valrizo.core.di.module.AppModule_ProvideApplicationContextFactory;
import com.valrizo.core.di.module.AppModule_ProvideApplicationFactory;
import com.valrizo.core.di.module.CoreModule;
import com.valrizo.core.di.module.NetModule;
import com.valrizo.core.di.module.NetModule_ProvideGsonFactory;
import com.valrizo.core.di.module.NetModule_ProvideLoggingInterceptorFactory;
import com.valrizo.core.di.module.NetModule_ProvideOkHttpClientFactory;
import com.valrizo.core.di.module.NetModule_ProvideRetrofitFactory;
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
import com.valrizo.doctor.data.Repository_Factory;
import com.valrizo.doctor.data.remote.mapper.ClinicResponseMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetCallHistoriesMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetContactsMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetPatientHistoriesMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetProfileDataMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetProfileMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.GetStatisticsMapper_Factory;
import com.valrizo.doctor.data.remote.mapper.PlanResponseMapper_Factory;
import com.valrizo.doctor.data.remote.source.ClinicRemoteDataSource_Factory;
import com.valrizo.doctor.data.remote.source.DoctorRemoteDataSource_Factory;
import com.valrizo.doctor.data.remote.source.PlanRemoteDataSource_Factory;
import com.valrizo.doctor.data.remote.source.PriceRemoteDataSource_Factory;
import com.valrizo.doctor.feature.auth.AuthActivity;
import com.valrizo.doctor.feature.auth.AuthActivity_MembersInjector;
import com.valrizo.doctor.feature.auth.AuthNavigator;
import com.valrizo.doctor.feature.auth.AuthNavigator_Factory;
import com.valrizo.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import com.valrizo.doctor.feature.auth.forgotpassword.ForgotPasswordFragment_MembersInjector;
import com.valrizo.doctor.feature.auth.signin.SignInFragment;
import com.valrizo.doctor.feature.auth.signin.SignInFragment_MembersInjector;
import com.valrizo.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import com.valrizo.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment_MembersInjector;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.doctor.feature.main.MainActivity_MembersInjector;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.feature.main.MainNavigator_Factory;
import com.valrizo.doctor.feature.main.callhistory.CallHistoryFragment;
import com.valrizo.doctor.feature.main.callhistory.CallHistoryFragment_MembersInjector;
import com.valrizo.doctor.feature.main.contact.ContactFragment;
import com.valrizo.doctor.feature.main.contact.ContactFragment_MembersInjector;
import com.valrizo.doctor.feature.main.contact.contactdetail.ContactDetailFragment;
import com.valrizo.doctor.feature.main.contact.contactdetail.ContactDetailFragment_MembersInjector;
import com.valrizo.doctor.feature.main.history.HistoryFragment;
import com.valrizo.doctor.feature.main.history.HistoryFragment_MembersInjector;
import com.valrizo.doctor.feature.main.home.HomeFragment;
import com.valrizo.doctor.feature.main.home.HomeFragment_MembersInjector;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicFragment;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicFragment_MembersInjector;
import com.valrizo.doctor.feature.main.home.editserviceprice.EditServicePriceFragment;
import com.valrizo.doctor.feature.main.home.editserviceprice.EditServicePriceFragment_MembersInjector;
import com.valrizo.doctor.feature.main.home.statistic.StatisticFragment;
import com.valrizo.doctor.feature.main.home.statistic.StatisticFragment_MembersInjector;
import com.valrizo.doctor.feature.main.message.MessageFragment;
import com.valrizo.doctor.feature.main.message.MessageFragment_MembersInjector;
import com.valrizo.doctor.feature.main.notification.NotificationFragment;
import com.valrizo.doctor.feature.main.notification.NotificationFragment_MembersInjector;
import com.valrizo.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment;
import com.valrizo.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment_MembersInjector;
import com.valrizo.doctor.feature.main.patient.PatientFragment;
import com.valrizo.doctor.feature.main.patient.PatientFragment_MembersInjector;
import com.valrizo.doctor.feature.main.profile.ProfileFragment;
import com.valrizo.doctor.feature.main.profile.ProfileFragment_MembersInjector;
import com.valrizo.doctor.feature.main.profile.changepassword.ChangePasswordFragment;
import com.valrizo.doctor.feature.main.profile.changepassword.ChangePasswordFragment_MembersInjector;
import com.valrizo.doctor.utils.ConfigObfuscator;
import com.valrizo.doctor.utils.ConfigObfuscator_Factory;
import com.quickblox.chat.QBChatService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes warnings come from the raw Provider fields for the chat and call
 * navigators and the casts their get() results need.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // This factory is not wrapped in DoubleCheck, so each get() calls the DataModule again with
  // whatever repositoryProvider returns at that moment.
  private DataModule_ProvideCallRepositoryFactory provideCallRepositoryProvider;

  // This is unscoped like the call-repository factory above; both take the same DataModule and
  // repositoryProvider.
  private DataModule_ProvideNotificationRepositoryFactory provideNotificationRepositoryProvider;

  // Wrapped in DoubleCheck, so both view-model factories receive the same Application object.
  private Provider<Application> provideApplicationProvider;

  // This is the core-package factory, created once and shared by ChatActivity, CallActivity,
  // IncomeCallFragment and VideoConversationFragment.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Context> provideApplicationContextProvider;

  // Created once from the application context; the QBLocalDataSource factory and
  // getQBLocalDataSource() both read through it.
  private Provider<QBPreferenceHelper> qBPreferenceHelperProvider;

  // Unscoped, so every QBLocalDataSource built through qBLocalDataSourceProvider asks the
  // QuickBloxModule for its file config again.
  private QuickBloxModule_ProvideFileConfigFactory provideFileConfigProvider;

  // Unscoped, so each get() builds a new QBLocalDataSource; only qBRepositoryProvider reads it.
  private QBLocalDataSource_Factory qBLocalDataSourceProvider;

  // One QBService per component; every QBRemoteDataSource, whether built by the factory or by
  // getQBRemoteDataSource(), wraps this same object.
  private Provider<QBService> qBServiceProvider;

  private QBRemoteDataSource_Factory qBRemoteDataSourceProvider;

  // One dialog holder per component. Every QBRepository receives this same holder, even though the
  // repositories themselves are rebuilt on each request.
  private Provider<QBDialogHolder> qBDialogHolderProvider;

  // Unscoped repository factory; it is passed to both view-model factories, not injected into any
  // screen directly.
  private QBRepository_Factory qBRepositoryProvider;

  // This is a raw Provider, so the value from get() is passed on without a type check here.
  private Provider chatNavigatorProvider;

  // Kept so getQBLocalDataSource() and qbConfigBuilder() can call the module's provider methods
  // directly; it is set near the end of initialize().
  private QuickBloxModule quickBloxModule;

  // A single WebRTCSessionManager is shared by CallService, CallActivity, the call fragments and
  // the patient, call-history and contact-detail fragments, so they all see the same manager.
  private Provider<WebRTCSessionManager> webRTCSessionManagerProvider;

  private Provider callNavigatorProvider;

  private Provider<ConfigObfuscator> configObfuscatorProvider;

  // Unscoped, so the OkHttpClient and each Repository built through repositoryProvider get
  // separate AuthLocalDataSource objects backed by the shared preference helpers.
  private AuthLocalDataSource_Factory authLocalDataSourceProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  // Built once from the logging interceptor and auth local source. A second client is never
  // created while this component lives.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // One Retrofit per component; every remote data source factory below receives this provider, so
  // they share one client and Gson.
  private Provider<Retrofit> provideRetrofitProvider;

  private AuthRemoteDataSource_Factory authRemoteDataSourceProvider;

  private ClinicRemoteDataSource_Factory clinicRemoteDataSourceProvider;

  private PlanRemoteDataSource_Factory planRemoteDataSourceProvider;

  private PriceRemoteDataSource_Factory priceRemoteDataSourceProvider;

  private DoctorRemoteDataSource_Factory doctorRemoteDataSourceProvider;

  // Unscoped, so every get() builds a new Repository together with new remote and local data
  // sources. Only the shared Retrofit, Gson and preference helpers underneath are reused.
  private Repository_Factory repositoryProvider;

  private Provider<AuthNavigator> authNavigatorProvider;

  // The doctor-package view-model factory, created once and shared by every auth and main screen.
  private Provider<com.valrizo.doctor.viewmodel.ViewModelFactory> viewModelFactoryProvider2;

  // One MainNavigator per component, shared by MainActivity and its fragments.
  private Provider<MainNavigator> mainNavigatorProvider;

  private Provider<com.valrizo.core.common.utils.ConfigObfuscator> configObfuscatorProvider2;

  // One per component; the AuthLocalDataSource factory reads it.
  private Provider<UserPreferenceHelper> userPreferenceHelperProvider;

  // One per component, read by the same AuthLocalDataSource factory as the user helper.
  private Provider<SessionPreferenceHelper> sessionPreferenceHelperProvider;

  // The constructor is private, so Builder.build() is the only way in, and it has already filled
  // in defaults for every module except AppModule.
  private DaggerAppComponent(Builder builder) {
    // All provider fields must be set here before any inject or accessor call, because those
    // methods read them without null checks.
    initialize(builder);
  }

  // Callers must supply appModule before build(); the other modules may be omitted.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new QBLocalDataSource on each call, creating a fresh QBLocalMapper and asking the
  // module for the file config directly. The scoped preference helper, Gson and context are
  // reused.
  private QBLocalDataSource getQBLocalDataSource() {
    return QBLocalDataSource_Factory.newQBLocalDataSource(QuickBloxModule_ProvideFileConfigFactory.proxyProvideFileConfig(quickBloxModule), qBPreferenceHelperProvider.get(), new QBLocalMapper(), provideGsonProvider.get(), provideApplicationContextProvider.get());
  }

  // Each call wraps the single shared QBService in a new remote data source.
  private QBRemoteDataSource getQBRemoteDataSource() {
    return new QBRemoteDataSource(qBServiceProvider.get());
  }

  // Builds a fresh repository on each call from new local and remote sources plus the one shared
  // dialog holder. Two callers therefore get different repositories that see the same dialogs.
  private QBRepository getQBRepository() {
    return new QBRepository(getQBLocalDataSource(), getQBRemoteDataSource(), qBDialogHolderProvider.get());
  }

  // The order of assignments matters: each create() receives the provider field's current value.
  // Passing a field before it is assigned would hand that factory a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // AppModule must be non-null here; build() guarantees this by throwing when it is missing.
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));
    // This provider is left unscoped so each local data source built through the factory gets the
    // config from the module anew.
    this.provideFileConfigProvider = QuickBloxModule_ProvideFileConfigFactory.create(builder.quickBloxModule);
    // The context provider has to be assigned before the three preference helpers and the session
    // manager, since their factories capture it.
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.qBPreferenceHelperProvider = DoubleCheck.provider(QBPreferenceHelper_Factory.create(provideApplicationContextProvider));
    // This reads four providers assigned on the lines above, which is why the file-config,
    // preference, Gson and context providers come first.
    this.qBLocalDataSourceProvider = QBLocalDataSource_Factory.create(provideFileConfigProvider, qBPreferenceHelperProvider, QBLocalMapper_Factory.create(), provideGsonProvider, provideApplicationContextProvider);
    this.qBServiceProvider = DoubleCheck.provider(QBService_Factory.create());
    this.qBRemoteDataSourceProvider = QBRemoteDataSource_Factory.create(qBServiceProvider);
    this.qBDialogHolderProvider = DoubleCheck.provider(QBDialogHolder_Factory.create());
    // This is unscoped, so each get() builds a new QBRepository with new local and remote sources
    // around the one dialog holder.
    this.qBRepositoryProvider = QBRepository_Factory.create(qBLocalDataSourceProvider, qBRemoteDataSourceProvider, qBDialogHolderProvider);
    this.configObfuscatorProvider = DoubleCheck.provider(ConfigObfuscator_Factory.create());
    this.userPreferenceHelperProvider = DoubleCheck.provider(UserPreferenceHelper_Factory.create(provideApplicationContextProvider));
    this.sessionPreferenceHelperProvider = DoubleCheck.provider(SessionPreferenceHelper_Factory.create(provideApplicationContextProvider));
    // Both preference helpers and the context must already be assigned, because this factory is
    // later captured by both the OkHttp client and the Repository.
    this.authLocalDataSourceProvider = AuthLocalDataSource_Factory.create(userPreferenceHelperProvider, sessionPreferenceHelperProvider, provideApplicationContextProvider);
    // The core-package instance must exist before the interceptor and Retrofit providers that take
    // it on the next lines.
    this.configObfuscatorProvider2 = DoubleCheck.provider(com.valrizo.core.common.utils.ConfigObfuscator_Factory.create());
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(NetModule_ProvideLoggingInterceptorFactory.create(builder.netModule, configObfuscatorProvider2));
    // The client depends on the interceptor and the auth local source, so both are assigned above.
    // Swapping this line with the interceptor line would pass a null provider.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule, provideLoggingInterceptorProvider, authLocalDataSourceProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(builder.netModule, provideOkHttpClientProvider, provideGsonProvider, configObfuscatorProvider2));
    this.authRemoteDataSourceProvider = AuthRemoteDataSource_Factory.create(provideRetrofitProvider, AccountResponseMapper_Factory.create());
    this.clinicRemoteDataSourceProvider = ClinicRemoteDataSource_Factory.create(provideRetrofitProvider, ClinicResponseMapper_Factory.create(), PlanResponseMapper_Factory.create());
    this.planRemoteDataSourceProvider = PlanRemoteDataSource_Factory.create(provideRetrofitProvider, PlanResponseMapper_Factory.create());
    this.priceRemoteDataSourceProvider = PriceRemoteDataSource_Factory.create(provideRetrofitProvider);
    // The doctor remote source takes Retrofit plus seven mapper factories, each of which is
    // unscoped.
    this.doctorRemoteDataSourceProvider = DoctorRemoteDataSource_Factory.create(provideRetrofitProvider, GetCallHistoriesMapper_Factory.create(), GetContactsMapper_Factory.create(), GetPatientHistoriesMapper_Factory.create(), GetStatisticsMapper_Factory.create(), GetProfileMapper_Factory.create(), GetProfileDataMapper_Factory.create(), GetNotificationsMapper_Factory.create());
    this.repositoryProvider = Repository_Factory.create(configObfuscatorProvider, authLocalDataSourceProvider, authRemoteDataSourceProvider, clinicRemoteDataSourceProvider, planRemoteDataSourceProvider, priceRemoteDataSourceProvider, doctorRemoteDataSourceProvider);
    // The call and notification repository providers both derive from repositoryProvider, so they
    // are assigned after it and before the core view-model factory.
    this.provideCallRepositoryProvider = DataModule_ProvideCallRepositoryFactory.create(builder.dataModule, repositoryProvider);
    this.provideNotificationRepositoryProvider = DataModule_ProvideNotificationRepositoryFactory.create(builder.dataModule, repositoryProvider);
    // The core view-model factory is built once from the Application, Gson, a scheduler facade,
    // the QuickBlox repository factory and the call and notification repository providers.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(provideApplicationProvider, provideGsonProvider, SchedulersFacade_Factory.create(), qBRepositoryProvider, provideCallRepositoryProvider, provideNotificationRepositoryProvider));
    this.chatNavigatorProvider = DoubleCheck.provider(ChatNavigator_Factory.create());
    // The module reference is stored for getQBLocalDataSource() and qbConfigBuilder(), which call
    // it outside any provider.
    this.quickBloxModule = builder.quickBloxModule;
    // Created once from the application context on first get(); every call-related injection reads
    // this provider.
    this.webRTCSessionManagerProvider = DoubleCheck.provider(WebRTCSessionManager_Factory.create(provideApplicationContextProvider));
    this.callNavigatorProvider = DoubleCheck.provider(CallNavigator_Factory.create());
    this.authNavigatorProvider = DoubleCheck.provider(AuthNavigator_Factory.create());
    // Unlike the core factory, this one takes repositoryProvider directly instead of the
    // DataModule-derived call and notification providers.
    this.viewModelFactoryProvider2 = DoubleCheck.provider(com.valrizo.doctor.viewmodel.ViewModelFactory_Factory.create(provideApplicationProvider, provideGsonProvider, SchedulersFacade_Factory.create(), qBRepositoryProvider, repositoryProvider));
    this.mainNavigatorProvider = DoubleCheck.provider(MainNavigator_Factory.create());
  }

  // Each public inject method delegates to a private helper that sets the target's fields and
  // returns it; the return value is ignored here.
  @Override
  public void inject(ChatActivity target) {
    injectChatActivity(target);
  }

  @Override
  public void inject(FcmPushListenerService target) {
    injectFcmPushListenerService(target);
  }

  @Override
  public void inject(CallService target) {
    injectCallService(target);
  }

  @Override
  public void inject(CallActivity target) {
    injectCallActivity(target);
  }

  @Override
  public void inject(IncomeCallFragment target) {
    injectIncomeCallFragment(target);
  }

  @Override
  public void inject(AudioConversationFragment target) {
    injectAudioConversationFragment(target);
  }

  @Override
  public void inject(VideoConversationFragment target) {
    injectVideoConversationFragment(target);
  }

  // This returns the single core-package instance that the network stack also uses.
  @Override
  public com.valrizo.core.common.utils.ConfigObfuscator configObfuscator() {
    return configObfuscatorProvider2.get();
  }

  @Override
  public QBChatService.ConfigurationBuilder qbConfigBuilder() {
    // This builds a new QBRepository on each call and passes it with the stored QuickBloxModule to
    // the module's builder method. Repeated calls therefore do not share a repository, though they
    // share the dialog holder.
    return QuickBloxModule_ProvideConfigurationBuilderFactory.proxyProvideConfigurationBuilder(quickBloxModule, getQBRepository());
  }

  @Override
  public void inject(AuthActivity target) {
    injectAuthActivity(target);
  }

  @Override
  public void inject(SignInFragment target) {
    injectSignInFragment(target);
  }

  @Override
  public void inject(TermsAndConditionsFragment target) {
    injectTermsAndConditionsFragment(target);
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  @Override
  public void inject(HomeFragment target) {
    injectHomeFragment(target);
  }

  @Override
  public void inject(HistoryFragment target) {
    injectHistoryFragment(target);
  }

  @Override
  public void inject(NotificationFragment target) {
    injectNotificationFragment(target);
  }

  @Override
  public void inject(ProfileFragment target) {
    injectProfileFragment(target);
  }

  @Override
  public void inject(PatientFragment target) {
    injectPatientFragment(target);
  }

  @Override
  public void inject(EditClinicFragment target) {
    injectEditClinicFragment(target);
  }

  @Override
  public void inject(MessageFragment target) {
    injectMessageFragment(target);
  }

  @Override
  public void inject(ContactFragment target) {
    injectContactFragment(target);
  }

  @Override
  public void inject(CallHistoryFragment target) {
    injectCallHistoryFragment(target);
  }

  @Override
  public void inject(EditServicePriceFragment target) {
    injectEditServicePriceFragment(target);
  }

  @Override
  public void inject(ContactDetailFragment target) {
    injectContactDetailFragment(target);
  }

  @Override
  public void inject(ForgotPasswordFragment target) {
    injectForgotPasswordFragment(target);
  }

  @Override
  public void inject(NotificationDetailFragment target) {
    injectNotificationDetailFragment(target);
  }

  @Override
  public void inject(StatisticFragment target) {
    injectStatisticFragment(target);
  }

  @Override
  public void inject(ChangePasswordFragment target) {
    injectChangePasswordFragment(target);
  }

  // ChatActivity receives the core view-model factory and the single chat navigator.
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    // The raw chatNavigatorProvider returns an untyped value, which is passed as is to the typed
    // injector.
    ChatActivity_MembersInjector.injectMNavigator(instance, chatNavigatorProvider.get());
    return instance;
  }

  private FcmPushListenerService injectFcmPushListenerService(FcmPushListenerService instance) {
    FcmPushListenerService_MembersInjector.injectMContext(instance, provideApplicationContextProvider.get());
    // A fresh repository is built per injection. Two injected service objects would get separate
    // repositories over the same dialog holder and QBService.
    FcmPushListenerService_MembersInjector.injectMQBRepository(instance, getQBRepository());
    return instance;
  }

  // The service needs only the shared session manager, the same object the call screens receive.
  private CallService injectCallService(CallService instance) {
    CallService_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  private CallActivity injectCallActivity(CallActivity instance) {
    CallActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    CallActivity_MembersInjector.injectMNavigator(instance, callNavigatorProvider.get());
    // CallActivity gets the same session manager as CallService, so both work with one manager.
    CallActivity_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  private IncomeCallFragment injectIncomeCallFragment(IncomeCallFragment instance) {
    IncomeCallFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    IncomeCallFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private AudioConversationFragment injectAudioConversationFragment(AudioConversationFragment instance) {
    AudioConversationFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  private VideoConversationFragment injectVideoConversationFragment(VideoConversationFragment instance) {
    VideoConversationFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    // Video needs the core view-model factory as well, while AudioConversationFragment above
    // receives only the session manager.
    VideoConversationFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Auth screens pair the doctor-package view-model factory with the single AuthNavigator.
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectMNavigator(instance, authNavigatorProvider.get());
    AuthActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    return instance;
  }

  private SignInFragment injectSignInFragment(SignInFragment instance) {
    SignInFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    SignInFragment_MembersInjector.injectMNavigator(instance, authNavigatorProvider.get());
    return instance;
  }

  private TermsAndConditionsFragment injectTermsAndConditionsFragment(TermsAndConditionsFragment instance) {
    TermsAndConditionsFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    TermsAndConditionsFragment_MembersInjector.injectMNavigator(instance, authNavigatorProvider.get());
    return instance;
  }

  // MainActivity and most main-area fragments receive the same pair: the doctor view-model factory
  // and the shared MainNavigator.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    MainActivity_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    HomeFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    HistoryFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    NotificationFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    NotificationFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    ProfileFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private PatientFragment injectPatientFragment(PatientFragment instance) {
    PatientFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    PatientFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    // PatientFragment also gets the shared session manager, as do CallHistoryFragment and
    // ContactDetailFragment.
    PatientFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  private EditClinicFragment injectEditClinicFragment(EditClinicFragment instance) {
    EditClinicFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    EditClinicFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    MessageFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    MessageFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private ContactFragment injectContactFragment(ContactFragment instance) {
    ContactFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    ContactFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private CallHistoryFragment injectCallHistoryFragment(CallHistoryFragment instance) {
    CallHistoryFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    CallHistoryFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    CallHistoryFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  private EditServicePriceFragment injectEditServicePriceFragment(EditServicePriceFragment instance) {
    EditServicePriceFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    EditServicePriceFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
    ContactDetailFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    ContactDetailFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    ContactDetailFragment_MembersInjector.injectMWebRTCSessionManager(instance, webRTCSessionManagerProvider.get());
    return instance;
  }

  // ForgotPasswordFragment uses the AuthNavigator rather than the MainNavigator, matching the
  // other auth screens.
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    ForgotPasswordFragment_MembersInjector.injectMNavigator(instance, authNavigatorProvider.get());
    return instance;
  }

  private NotificationDetailFragment injectNotificationDetailFragment(NotificationDetailFragment instance) {
    NotificationDetailFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    NotificationDetailFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  private StatisticFragment injectStatisticFragment(StatisticFragment instance) {
    StatisticFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    StatisticFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  // ChangePasswordFragment follows the main-screen pair: the doctor view-model factory and the
  // MainNavigator.
  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider2.get());
    ChangePasswordFragment_MembersInjector.injectMNavigator(instance, mainNavigatorProvider.get());
    return instance;
  }

  // The Builder collects module instances; each setter rejects null at once, and build() is the
  // only path to a component.
  public static final class Builder {
    /**
     * This is the only module build() demands; the others are replaced by no-argument instances
     * when left unset.
     */
    private AppModule appModule;

    private NetModule netModule;

    private QuickBloxModule quickBloxModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * The module is null-checked and then dropped, since nothing in initialize() reads a
     * CoreModule.
     */
    @Deprecated
    public Builder coreModule(CoreModule coreModule) {
      Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // Calling this again replaces the earlier module. The last value set is the one build()
      // uses.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * As with coreModule, the argument is checked for null and not stored.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * The same instance is used by the provider factories and also stored in the component field
     * for direct calls.
     */
    public Builder quickBloxModule(QuickBloxModule quickBloxModule) {
      this.quickBloxModule = Preconditions.checkNotNull(quickBloxModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * For example, builder().appModule(m).build() creates new NetModule, QuickBloxModule and
     * DataModule objects. builder().build() without appModule throws IllegalStateException naming
     * AppModule's canonical class name.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        // Defaults are written back into the Builder, so a second build() on the same Builder
        // reuses the module objects from the first.
        this.netModule = new NetModule();
      }
      if (quickBloxModule == null) {
        this.quickBloxModule = new QuickBloxModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Each build() returns a new component with its own scoped objects, so two components never
      // share singletons.
      return new DaggerAppComponent(this);
    }
  }
}
