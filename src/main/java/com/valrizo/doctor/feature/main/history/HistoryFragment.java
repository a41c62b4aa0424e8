/*
 * Hosts the history screen: a vertical list of users and two filter spinners. onAttach injects the
 * navigator and view-model factory. onViewCreated then builds the view model, sets up the
 * RecyclerView and adapter, loads the list and fills the spinners. The list is built in code from
 * a fixed set of users, leaving out the one whose id equals the current user's. Tapping a row
 * opens the patient screen through the navigator.
 */
package com.valrizo.doctor.feature.main.history;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.valrizo.core.common.view.VerticalSpaceItemDecoration;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description: Fragment that shows the history list with clinic and service filters.
 *              Selecting an item opens the patient screen.
 */
public class HistoryFragment extends ToolbarFragment implements HistoryAdapter.OnHistorySelectedListener {
    /**
     * Filled in onAttach, before any view callbacks run, and read in initViewModel and
     * onHistorySelected.
     */
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;

    @BindView(R.id.recycler_history)
    RecyclerView historyRecycler;

    @BindView(R.id.spinner_clinic)
    Spinner clinicSpinner;
    @BindView(R.id.spinner_service)
    Spinner serviceSpinner;

    private HistoryAdapter mHistoryAdapter;
    private HistoryViewModel mViewModel;

    /**
     * Creates an instance of the history fragment
     *
     * @return New instance of {@link HistoryFragment}
     */
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injection must happen here, before onViewCreated reads mViewModelFactory; the
        // application context is cast to DoctorApp to reach its component.
        super.onAttach(context);

        ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set again each time the fragment returns to the foreground, not only when
        // it is first shown.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(false, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: populateHistoryList reads the current user from the view model and
        // fills the adapter that initHistoryList creates, so both must exist first.
        initViewModel();
        observerViewModel();

        // Initialize views
        initHistoryList();
        populateHistoryList();

        initFilters();
    }

    private void populateHistoryList() {
        // Each candidate is added only when its id differs from the current user's id, so the
        // signed-in user never appears in their own list; if the current id equals the second
        // entry's id, the list holds the other four.
        List<QBUser> list = new ArrayList<>();
        // Get current QBUser ID
        int currentUserId = mViewModel.getCurrentUser().getId();
        QBUser user_1, user_2, user_3, user_4, user_5;

        user_1 = new QBUser();
        user_1.setId(64965728); user_1.setFullName("Alice Example");
        if (currentUserId != user_1.getId()) list.add(user_1);

        user_2 = new QBUser();
        user_2.setId(65475020); user_2.setFullName("Bob Example");
        if (currentUserId != user_2.getId()) list.add(user_2);

        user_3 = new QBUser();
        user_3.setId(65700867); user_3.setFullName("Carol Example");
        if (currentUserId != user_3.getId()) list.add(user_3);

        user_4 = new QBUser();
        user_4.setId(67785073); user_4.setFullName("Test 01");
        if (currentUserId != user_4.getId()) list.add(user_4);

        user_5 = new QBUser();
        user_5.setId(67785151); user_5.setFullName("Test 02");
        if (currentUserId != user_5.getId()) list.add(user_5);

        // Clearing first makes a repeated call, such as when the view is created again, replace
        // the rows instead of appending; the explicit notify is needed because clear and addAll do
        // not notify.
        mHistoryAdapter.clear();
        mHistoryAdapter.addAll(list);
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void initViewModel() {
        // Scoped to this fragment through ViewModelProviders, so the same HistoryViewModel
        // instance comes back across configuration changes for as long as the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HistoryViewModel.class);
    }

    private void observerViewModel() {
    }

    private void initHistoryList() {
        historyRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a full relayout for them.
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());

        // getDimension returns pixels as a float; the cast drops any fraction before the spacing
        // is passed to the decoration.
        int itemSpace = (int) getResources().getDimension(R.dimen._8dp);
        historyRecycler.addItemDecoration(new VerticalSpaceItemDecoration(itemSpace));

        mHistoryAdapter = new HistoryAdapter(this);
        historyRecycler.setAdapter(mHistoryAdapter);
    }

    /**
     * Called from a row's click listener; a null user is ignored, and any other user is passed to
     * the navigator to open the patient screen.
     */
    @Override
    public void onHistorySelected(QBUser patient) {
        // Handle patient item selected
        if (patient == null) return;

        // Open patient detail screen
        mNavigator.openPatientScreen(patient);
    }

    private void initFilters() {
        // Clinic filter
        String[] clinicNames = new String[] {"Phòng Khám", "Phòng Khám A",
                "Phòng Khám B", "Phòng Khám C", "Thẩm Mỹ Viện D"};
        // No selection is set, so each spinner starts on the first entry of its array; both
        // spinners use the same item and drop-down layouts.
        ArrayAdapter<String> clinicAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_filter_item, clinicNames);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSpinner.setAdapter(clinicAdapter);

        // Service filter
        String[] serviceNames = new String[] {"Tất Cả", "Đặt Lịch Khám", "Tư Vấn", "Gọi Điện"};
        ArrayAdapter<String> serviceAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_filter_item, serviceNames);
        serviceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        serviceSpinner.setAdapter(serviceAdapter);

    }
}
