package com.valrizo.doctor;

import com.valrizo.core.CoreApp;
import com.valrizo.core.di.component.CoreComponent;
import com.valrizo.core.di.module.AppModule;
import com.valrizo.doctor.di.AppComponent;
import com.valrizo.doctor.di.DaggerAppComponent;

/**
 * The doctor app. One AppComponent serves the doctor screens and, as the CoreComponent it
 * extends, the core chat and call screens, so both share one graph.
 */
public class DoctorApp extends CoreApp {

    private AppComponent mAppComponent;

    public AppComponent getAppComponent() {
        if (mAppComponent == null) {
            mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        }
        return mAppComponent;
    }

    @Override
    public CoreComponent getCoreComponent() {
        return getAppComponent();
    }
}
