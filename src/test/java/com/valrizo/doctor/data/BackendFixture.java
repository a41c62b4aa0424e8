/*
 * A JUnit rule whose before step starts BackendServer on a port the system picks and sets the
 * base-URL system property to that loopback address. It then builds the data layer by hand through
 * the generated factories: the preference-backed local auth store, NetModule's OkHttp client and
 * Retrofit, a plan source kept in planSource, and a Repository over the auth, clinic, plan, price
 * and doctor sources. The fields are set only in before, so tests may read them only once the rule
 * has run. after stops the server and clears the property, and signedIn signs the seeded account
 * in and returns the same repository.
 */
package com.valrizo.doctor.data;

import android.content.Context;

import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.core.data.local.preference.SessionPreferenceHelper_Factory;
import com.valrizo.core.data.local.preference.UserPreferenceHelper_Factory;
import com.valrizo.core.data.local.source.AuthLocalDataSource;
import com.valrizo.core.data.local.source.AuthLocalDataSource_Factory;
import com.valrizo.core.data.remote.mapper.AccountResponseMapper_Factory;
import com.valrizo.core.data.remote.mapper.GetNotificationsMapper_Factory;
import com.valrizo.core.data.remote.request.ProgressRequestBody;
import com.valrizo.core.data.remote.source.AuthRemoteDataSource_Factory;
import com.valrizo.core.di.module.NetModule;
import com.valrizo.core.di.module.NetModule_ProvideGsonFactory;
import com.valrizo.core.di.module.NetModule_ProvideLoggingInterceptorFactory;
import com.valrizo.core.di.module.NetModule_ProvideOkHttpClientFactory;
import com.valrizo.core.di.module.NetModule_ProvideRetrofitFactory;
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
import com.valrizo.doctor.data.remote.source.PlanRemoteDataSource;
import com.valrizo.doctor.data.remote.source.PlanRemoteDataSource_Factory;
import com.valrizo.doctor.data.remote.source.PriceRemoteDataSource_Factory;
import com.valrizo.stub.backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Starts the backend stand-in (stubs/data/backend.json) on a free loopback port, points the
 * "valrizo.baseUrl" setting at it, and wires the app's data layer the way DaggerAppComponent does:
 * NetModule's client and Retrofit, the real local store, data sources and mappers, Repository.
 */
class BackendFixture extends ExternalResource {
    /**
     * Credentials of the account seeded in the server's data, used by signedIn.
     */
    static final String USERNAME = "0900000001";
    static final String PASSWORD = "doctor123";
    /**
     * Callbacks that ignore progress, errors and completion, for upload calls whose progress a
     * test does not check.
     */
    static final ProgressRequestBody.UploadCallbacks NO_PROGRESS = new ProgressRequestBody.UploadCallbacks() {
        @Override public void onProgressUpdate(int percentage) { }
        @Override public void onError(Throwable t) { }
        @Override public void onFinish() { }
    };

    /**
     * Created along with the fixture, started in before and stopped in after.
     */
    final BackendServer server = new BackendServer();
    AuthLocalDataSource authLocal;
    Retrofit retrofit;
    Repository repository;
    PlanRemoteDataSource planSource;

    @Override
    protected void before() throws Throwable {
        // start(0) lets the system pick a free port. getPort then gives the bound port, so the
        // property can be set only after start.
        server.start(0);
        // Set before the client and Retrofit below are built; Retrofit also receives the config
        // object.
        System.setProperty(ConfigObfuscator.KEY_BASE_URL, "http://127.0.0.1:" + server.getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        // The preference-backed store means a session saved by sign-in is kept in the app's
        // preferences, where the client built next can read it.
        authLocal = AuthLocalDataSource_Factory.newAuthLocalDataSource(
                UserPreferenceHelper_Factory.newUserPreferenceHelper(context),
                SessionPreferenceHelper_Factory.newSessionPreferenceHelper(context), context);
        NetModule net = new NetModule();
        ConfigObfuscator config = new ConfigObfuscator();
        // authLocal goes into the client, which is how requests after signIn carry the saved
        // session.
        OkHttpClient client = NetModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(net,
                NetModule_ProvideLoggingInterceptorFactory.proxyProvideLoggingInterceptor(net, config), authLocal);
        retrofit = NetModule_ProvideRetrofitFactory.proxyProvideRetrofit(net, client,
                NetModule_ProvideGsonFactory.proxyProvideGson(net), config);
        planSource = PlanRemoteDataSource_Factory.newPlanRemoteDataSource(retrofit,
                PlanResponseMapper_Factory.newPlanResponseMapper());
        // The clinic source gets its own PlanResponseMapper, separate from planSource's.
        // Repository also takes a second, doctor-side config object of the same simple name.
        repository = Repository_Factory.newRepository(new com.valrizo.doctor.utils.ConfigObfuscator(), authLocal,
                AuthRemoteDataSource_Factory.newAuthRemoteDataSource(retrofit,
                        AccountResponseMapper_Factory.newAccountResponseMapper()),
                ClinicRemoteDataSource_Factory.newClinicRemoteDataSource(retrofit,
                        ClinicResponseMapper_Factory.newClinicResponseMapper(),
                        PlanResponseMapper_Factory.newPlanResponseMapper()),
                planSource,
                PriceRemoteDataSource_Factory.newPriceRemoteDataSource(retrofit),
                DoctorRemoteDataSource_Factory.newDoctorRemoteDataSource(retrofit,
                        GetCallHistoriesMapper_Factory.newGetCallHistoriesMapper(),
                        GetContactsMapper_Factory.newGetContactsMapper(),
                        GetPatientHistoriesMapper_Factory.newGetPatientHistoriesMapper(),
                        GetStatisticsMapper_Factory.newGetStatisticsMapper(),
                        GetProfileMapper_Factory.newGetProfileMapper(),
                        GetProfileDataMapper_Factory.newGetProfileDataMapper(),
                        GetNotificationsMapper_Factory.newGetNotificationsMapper()));
    }

    @Override
    protected void after() {
        server.stop();
        // Clearing the property keeps later tests from being pointed at this stopped server's
        // port.
        System.clearProperty(ConfigObfuscator.KEY_BASE_URL);
    }

    /** Signs the seeded doctor in, which saves the session the client's interceptor sends. */
    Repository signedIn() {
        // blockingGet makes the sign-in finish, or throw its error, before the repository is
        // returned.
        repository.signIn(USERNAME, PASSWORD).blockingGet();
        return repository;
    }
}
