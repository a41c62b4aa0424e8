/*
 * Defines the app-wide dependency graph. It is built from CoreModule and DataModule, extends
 * CoreComponent, and offers one inject method per activity or fragment that takes field injection.
 * AuthActivity gets this component from DoctorApp and calls inject(this) before it uses any
 * injected field.
 */
package com.valrizo.doctor.di;

import com.valrizo.core.di.component.CoreComponent;
import com.valrizo.core.di.module.CoreModule;
import com.valrizo.doctor.feature.auth.AuthActivity;
import com.valrizo.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import com.valrizo.doctor.feature.auth.signin.SignInFragment;
import com.valrizo.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import com.valrizo.doctor.feature.main.MainActivity;
import com.valrizo.doctor.feature.main.callhistory.CallHistoryFragment;
import com.valrizo.doctor.feature.main.contact.ContactFragment;
import com.valrizo.doctor.feature.main.contact.contactdetail.ContactDetailFragment;
import com.valrizo.doctor.feature.main.history.HistoryFragment;
import com.valrizo.doctor.feature.main.home.HomeFragment;
import com.valrizo.doctor.feature.main.home.editclinic.EditClinicFragment;
import com.valrizo.doctor.feature.main.home.editserviceprice.EditServicePriceFragment;
import com.valrizo.doctor.feature.main.home.statistic.StatisticFragment;
import com.valrizo.doctor.feature.main.message.MessageFragment;
import com.valrizo.doctor.feature.main.notification.NotificationFragment;
import com.valrizo.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment;
import com.valrizo.doctor.feature.main.patient.PatientFragment;
import com.valrizo.doctor.feature.main.profile.ProfileFragment;
import com.valrizo.doctor.feature.main.profile.changepassword.ChangePasswordFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {CoreModule.class, DataModule.class})
public interface AppComponent extends CoreComponent {
    // Dagger injects only the fields known for the declared parameter type, so each injectable
    // screen needs its own overload here, or this component will not inject it.
    void inject(AuthActivity activity);

    // Auth
    void inject(ForgotPasswordFragment fragment);
    void inject(SignInFragment fragment);
    void inject(TermsAndConditionsFragment fragment);

    // Main
    void inject(MainActivity activity);

    // Call
    void inject(CallHistoryFragment fragment);

    // Contact
    void inject(ContactFragment fragment);
    void inject(ContactDetailFragment fragment);

    // History
    void inject(HistoryFragment fragment);

    // Home
    void inject(HomeFragment fragment);
    void inject(EditClinicFragment fragment);
    void inject(EditServicePriceFragment fragment);
    void inject(StatisticFragment fragment);

    // Message
    void inject(MessageFragment fragment);

    // Notification
    void inject(NotificationFragment fragment);
    void inject(NotificationDetailFragment fragment);

    // Patient
    void inject(PatientFragment fragment);

    // Profile
    void inject(ProfileFragment fragment);
    void inject(ChangePasswordFragment fragment);
}
