/*
 * Dagger factory for AccountResponseMapper: create() returns one shared factory instance, and its
 * get() builds a new mapper on every call, as both static constructors do.
 */
package com.valrizo.core.data.remote.mapper;

import dagger.internal.Factory;

public final class AccountResponseMapper_Factory implements Factory<AccountResponseMapper> {
  private static final AccountResponseMapper_Factory INSTANCE = new AccountResponseMapper_Factory();

  @Override
  public AccountResponseMapper get() {
    return provideInstance();
  }

  public static AccountResponseMapper provideInstance() {
    return new AccountResponseMapper();
  }

  public static AccountResponseMapper_Factory create() {
    return INSTANCE;
  }

  public static AccountResponseMapper newAccountResponseMapper() {
    return new AccountResponseMapper();
  }
}
