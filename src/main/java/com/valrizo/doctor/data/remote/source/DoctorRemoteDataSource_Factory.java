/*
 * Builds DoctorRemoteDataSource instances for Dagger from eight providers, one per constructor
 * argument and kept in the constructor's parameter order. get() delegates to provideInstance,
 * which calls get() on every provider and passes the results to the package-private constructor.
 * That call compiles only because this class sits in the same package. No instance is cached here,
 * so each get() builds a new data source. create builds the factory itself, and
 * newDoctorRemoteDataSource builds a data source from values that are already in hand.
 */
package com.valrizo.doctor.data.remote.source;

import com.valrizo.core.data.remote.mapper.GetNotificationsMapper;
import com.valrizo.doctor.data.remote.mapper.GetCallHistoriesMapper;
import com.valrizo.doctor.data.remote.mapper.GetContactsMapper;
import com.valrizo.doctor.data.remote.mapper.GetPatientHistoriesMapper;
import com.valrizo.doctor.data.remote.mapper.GetProfileDataMapper;
import com.valrizo.doctor.data.remote.mapper.GetProfileMapper;
import com.valrizo.doctor.data.remote.mapper.GetStatisticsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DoctorRemoteDataSource_Factory implements Factory<DoctorRemoteDataSource> {
  /**
   * Each Provider field matches one constructor parameter and is asked for its value on every
   * get(), not once.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<GetCallHistoriesMapper> getCallHistoriesMapperProvider;

  private final Provider<GetContactsMapper> getContactsMapperProvider;

  private final Provider<GetPatientHistoriesMapper> getPatientHistoriesMapperProvider;

  private final Provider<GetStatisticsMapper> getStatisticsMapperProvider;

  private final Provider<GetProfileMapper> getProfileMapperProvider;

  private final Provider<GetProfileDataMapper> getProfileDataMapperProvider;

  private final Provider<GetNotificationsMapper> getNotificationsMapperProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so a failing provider shows up at
   * that point.
   */
  public DoctorRemoteDataSource_Factory(Provider<Retrofit> retrofitProvider, Provider<GetCallHistoriesMapper> getCallHistoriesMapperProvider, Provider<GetContactsMapper> getContactsMapperProvider, Provider<GetPatientHistoriesMapper> getPatientHistoriesMapperProvider, Provider<GetStatisticsMapper> getStatisticsMapperProvider, Provider<GetProfileMapper> getProfileMapperProvider, Provider<GetProfileDataMapper> getProfileDataMapperProvider, Provider<GetNotificationsMapper> getNotificationsMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.getCallHistoriesMapperProvider = getCallHistoriesMapperProvider;
    this.getContactsMapperProvider = getContactsMapperProvider;
    this.getPatientHistoriesMapperProvider = getPatientHistoriesMapperProvider;
    this.getStatisticsMapperProvider = getStatisticsMapperProvider;
    this.getProfileMapperProvider = getProfileMapperProvider;
    this.getProfileDataMapperProvider = getProfileDataMapperProvider;
    this.getNotificationsMapperProvider = getNotificationsMapperProvider;
  }

  @Override
  public DoctorRemoteDataSource get() {
    // Delegates to the static provideInstance, so the instance path and the static path build the
    // object the same way.
    return provideInstance(retrofitProvider, getCallHistoriesMapperProvider, getContactsMapperProvider, getPatientHistoriesMapperProvider, getStatisticsMapperProvider, getProfileMapperProvider, getProfileDataMapperProvider, getNotificationsMapperProvider);
  }

  public static DoctorRemoteDataSource provideInstance(Provider<Retrofit> retrofitProvider, Provider<GetCallHistoriesMapper> getCallHistoriesMapperProvider, Provider<GetContactsMapper> getContactsMapperProvider, Provider<GetPatientHistoriesMapper> getPatientHistoriesMapperProvider, Provider<GetStatisticsMapper> getStatisticsMapperProvider, Provider<GetProfileMapper> getProfileMapperProvider, Provider<GetProfileDataMapper> getProfileDataMapperProvider, Provider<GetNotificationsMapper> getNotificationsMapperProvider) {
    // Java evaluates arguments left to right, so Retrofit is fetched first and then the seven
    // mappers; the constructor then calls retrofit.create on the first one.
    return new DoctorRemoteDataSource(retrofitProvider.get(), getCallHistoriesMapperProvider.get(), getContactsMapperProvider.get(), getPatientHistoriesMapperProvider.get(), getStatisticsMapperProvider.get(), getProfileMapperProvider.get(), getProfileDataMapperProvider.get(), getNotificationsMapperProvider.get());
  }

  /**
   * Static way to build the factory; the arguments follow the same order as the constructor.
   */
  public static DoctorRemoteDataSource_Factory create(Provider<Retrofit> retrofitProvider, Provider<GetCallHistoriesMapper> getCallHistoriesMapperProvider, Provider<GetContactsMapper> getContactsMapperProvider, Provider<GetPatientHistoriesMapper> getPatientHistoriesMapperProvider, Provider<GetStatisticsMapper> getStatisticsMapperProvider, Provider<GetProfileMapper> getProfileMapperProvider, Provider<GetProfileDataMapper> getProfileDataMapperProvider, Provider<GetNotificationsMapper> getNotificationsMapperProvider) {
    return new DoctorRemoteDataSource_Factory(retrofitProvider, getCallHistoriesMapperProvider, getContactsMapperProvider, getPatientHistoriesMapperProvider, getStatisticsMapperProvider, getProfileMapperProvider, getProfileDataMapperProvider, getNotificationsMapperProvider);
  }

  public static DoctorRemoteDataSource newDoctorRemoteDataSource(Retrofit retrofit,
      GetCallHistoriesMapper getCallHistoriesMapper, GetContactsMapper getContactsMapper,
      GetPatientHistoriesMapper getPatientHistoriesMapper,
      GetStatisticsMapper getStatisticsMapper, GetProfileMapper getProfileMapper,
      GetProfileDataMapper getProfileDataMapper,
      GetNotificationsMapper getNotificationsMapper) {
    // Skips providers entirely, for callers that already hold every dependency.
    return new DoctorRemoteDataSource(retrofit, getCallHistoriesMapper, getContactsMapper, getPatientHistoriesMapper, getStatisticsMapper, getProfileMapper, getProfileDataMapper, getNotificationsMapper);
  }
}
