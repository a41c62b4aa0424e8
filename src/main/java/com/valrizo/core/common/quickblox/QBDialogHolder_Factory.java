package com.valrizo.core.common.quickblox;

import dagger.internal.Factory;

public final class QBDialogHolder_Factory implements Factory<QBDialogHolder> {
  /**
   * The factory holds no state, so create() always returns this one instance.
   */
  private static final QBDialogHolder_Factory INSTANCE = new QBDialogHolder_Factory();

  @Override
  public QBDialogHolder get() {
    // Every get() builds a new holder; the components wrap this factory in DoubleCheck so that
    // one holder is shared.
    return provideInstance();
  }

  public static QBDialogHolder provideInstance() {
    return new QBDialogHolder();
  }

  public static QBDialogHolder_Factory create() {
    return INSTANCE;
  }

  public static QBDialogHolder newQBDialogHolder() {
    return new QBDialogHolder();
  }
}
