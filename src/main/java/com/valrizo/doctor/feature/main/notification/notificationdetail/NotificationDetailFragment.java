/*
 * Shows one notification's title, description and date-time. The notification travels as a
 * Parcelable in the fragment arguments set by newInstance. It is copied into
 * NotificationDetailViewModel in onViewCreated and read back from there to fill the three text
 * views.
 */
package com.valrizo.doctor.feature.main.notification.notificationdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valrizo.core.common.model.Notification;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

/**
 * Notification Detail Fragment
 */
public class NotificationDetailFragment extends ToolbarFragment {
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;
    @BindView(R.id.text_title)
    TextView titleText;
    @BindView(R.id.text_summary)
    TextView summaryText;
    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    // NotificationDetailViewModel instance
    private NotificationDetailViewModel mViewModel;

    private static final String ARG_NOTIFICATION = "com.valrizo.doctor.notification";

    /**
     * newInstance static function
     * @return instance of NotificationDetailFragment
     */
    public static NotificationDetailFragment newInstance(Notification notification) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();

        Bundle args = new Bundle();
        // Keeping it in the arguments rather than in a field lets the system restore it when the
        // fragment is recreated; putParcelable requires Notification to be Parcelable.
        args.putParcelable(ARG_NOTIFICATION, notification);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // Injection runs after attaching and before onViewCreated needs the factory.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_detail;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before parseArguments stores the notification in it.
        // showNotificationInfo must come last because it reads that value back.
        initViewModel();
        observerViewModel();
        parseArguments();
        showNotificationInfo();
    }

    /**
     * Show notification's information
     */
    private void showNotificationInfo() {
        Notification notification = mViewModel.getNotification();
        // With no arguments, or a null notification, the method returns early and the text views
        // keep whatever the layout gives them.
        if (notification == null) return;

        titleText.setText(notification.getTitle());
        summaryText.setText(notification.getDescription());
        dateTimeText.setText(notification.getDateTime());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_notification));
    }

    /**
     * Initialize the view model
     */
    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NotificationDetailViewModel.class);
    }

    private void observerViewModel() {
    }

    /**
     * Parse arguments if needed
     */
    private void parseArguments() {
        // This runs on each view creation, so the notification is set again from the same
        // arguments each time. When there are no arguments, the view model keeps its earlier
        // value.
        if (getArguments() == null) return;

        Notification notification = getArguments().getParcelable(ARG_NOTIFICATION);
        mViewModel.setNotification(notification);
    }
}
