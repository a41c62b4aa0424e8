/*
 * Screen for creating or editing a clinic and its plan of bookable hours per calendar day.
 * onViewCreated wires the view model, reads an optional Clinic argument, fills the fields, sets up
 * the calendar and the hour grid, and fetches plans for the shown month. Before the selected day
 * or month changes, and before saving, savePlan hands the hours checked in the grid to the view
 * model. The view model's create, update and delete events drive the loading overlay, toasts,
 * listener callbacks and navigation back.
 */
package com.valrizo.doctor.feature.main.home.editclinic;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Plan;
import com.valrizo.core.common.model.Time;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.common.utils.DialogBuilder;
import com.valrizo.core.common.view.GridSpaceItemDecoration;
import com.valrizo.core.common.view.RobotoCalendarView;
import com.valrizo.core.feature.time.TimeAdapter;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class EditClinicFragment extends ToolbarFragment {
  /**
   * Bundle key under which newInstance(Clinic) stores the clinic; parseArguments reads it back.
   */
  private static final String ARG_CLINIC = "com.valrizo.doctor.clinic";

  @Inject MainNavigator mNavigator;
  @Inject ViewModelFactory mViewModelFactory;

  @BindView(R.id.calendar_plan) RobotoCalendarView planCalendar;

  @BindView(R.id.recycler_time) RecyclerView timeRecycler;

  @BindView(R.id.edit_name) EditText nameEdit;
  @BindView(R.id.edit_address) EditText addressEdit;
  @BindView(R.id.edit_price) EditText priceEdit;
  @BindView(R.id.button_delete) Button deleteButton;
  @BindView(R.id.progress_loading) ProgressBar loadingProgress;

  private TimeAdapter mTimeAdapter;
  /**
   * Keyed by the slot's start hour. Insertion order is kept, so the grid shows the slots in time
   * order.
   */
  LinkedHashMap<Integer, Time> timeHashMap = new LinkedHashMap<>();

  private EditClinicViewModel mViewModel;

  private OnClinicCreatedListener mOnClinicCreatedListener;
  private OnClinicChangedListener mOnClinicChangedListener;

  /**
   * A click and a long click on a day act the same. savePlan runs before setSelectedDate, while
   * the view model's selected date is still the previous one.
   */
  private RobotoCalendarView.RobotoCalendarListener mCalendarListener = new RobotoCalendarView.RobotoCalendarListener() {
    @Override
    public void onDayClick(Date date) {
      savePlan();
      markDays();
      updateTimeList();
      mViewModel.setSelectedDate(date);
    }

    @Override
    public void onDayLongClick(Date date) {
      savePlan();
      markDays();
      updateTimeList();
      mViewModel.setSelectedDate(date);
    }

    @Override
    public void onRightButtonClick() {
      savePlan();
      fetchPlans();
    }

    @Override
    public void onLeftButtonClick() {
      savePlan();
      fetchPlans();
    }
  };

  /**
   * No arguments are set, so parseArguments returns early and the screen starts with empty fields
   * and the new-clinic title.
   */
  public static EditClinicFragment newInstance() {
    return new EditClinicFragment();
  }

  public static EditClinicFragment newInstance(Clinic clinic) {
    EditClinicFragment fragment = new EditClinicFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_CLINIC, clinic);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    // Injection happens here, before onViewCreated needs mViewModelFactory to build the view
    // model.
    super.onAttach(context);
    ((DoctorApp) context.getApplicationContext()).getAppComponent().inject(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_edit_clinic;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.edit_fragment, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.save:
        hideKeyboard();
        // savePlan comes first so the hours checked for the day being edited reach the view model
        // before editClinic runs.
        savePlan();
        save();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The order matters: the view model must exist before observing and parsing arguments, the
    // adapter must exist before the slots are filled, and fetchPlans reads the date set by
    // initPlanCalendar.
    initViewModel();
    observerViewModel();
    parseArguments();
    initClinic();
    initPlanCalendar();
    initTimeList();
    populateTimeList();
    fetchPlans();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateActionBar();
  }

  @Override
  public void updateActionBar() {
    // Shows the clinic's name when one was passed in, otherwise the new-clinic title; onResume
    // calls this after onViewCreated has created the view model.
    String title = getString(R.string.title_new_clinic);
    if (mViewModel.getClinic() != null) {
      title = mViewModel.getClinic().getName();
    }
    initActionBar(true, title);
  }

  private void initViewModel() {
    // Scoped to this fragment, so the same view model and its loaded state survive a configuration
    // change.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EditClinicViewModel.class);
  }

  private void observerViewModel() {
    mViewModel.getFetchPlansEvent().observe(this, response -> processFetchPlansEvent(response));
    mViewModel.getCreateClinicEvent().observe(this, response -> processCreateClinicEvent(response));
    mViewModel.getUpdateClinicEvent().observe(this, response -> processUpdateClinicEvent(response));
    mViewModel.getDeleteClinicEvent().observe(this, response -> processDeleteClinicEvent(response));
    mViewModel.getShowMessageEvent().observe(this, resourceId -> processShowMessageEvent(resourceId));
  }

  private void parseArguments() {
    if (getArguments() == null) return;
    Clinic clinic = getArguments().getParcelable(ARG_CLINIC);
    mViewModel.setClinic(clinic);
  }

  /**
   * Without a clinic the fields stay empty; only an existing clinic makes the delete button
   * visible.
   */
  private void initClinic() {
    Clinic clinic = mViewModel.getClinic();
    if (mViewModel.getClinic() == null) return;
    nameEdit.setText(clinic.getName());
    addressEdit.setText(clinic.getAddress());
    // Whole prices show without decimals, so 150.0 shows as "150" and 150.75 as "150.75".
    priceEdit.setText(BigDecimal.valueOf(clinic.getPrice()).stripTrailingZeros().toPlainString());
    deleteButton.setVisibility(View.VISIBLE);
  }

  private void processCreateClinicEvent(Response<Clinic> event) {
    if (event == null) return;
    switch (event.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        showToast(R.string.msg_create_clinic_success);
        // Listeners are notified before navigating back, while the fragment is still attached.
        notifyClinicCreated(event.data);
        mNavigator.navigateBack(getActivity());
        break;
      case ERROR:
        hideLoading();
        // An error without a Throwable just hides the overlay and shows nothing.
        if (event.error != null)
          showToast(event.error.getMessage());
        break;
    }
  }

  private void processUpdateClinicEvent(Response<Clinic> event) {
    if (event == null) return;
    switch (event.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        showToast(R.string.msg_update_clinic_success);
        notifyClinicUpdated(event.data);
        mNavigator.navigateBack(getActivity());
        break;
      case ERROR:
        hideLoading();
        if (event.error != null)
          showToast(event.error.getMessage());
        break;
    }
  }

  private void processDeleteClinicEvent(Response<Clinic> event) {
    if (event == null) return;
    switch (event.status) {
      case LOADING:
        showLoading();
        // Hidden while the delete runs. The ERROR branch shows it again for a retry.
        deleteButton.setVisibility(View.GONE);
        break;
      case SUCCESS:
        hideLoading();
        showToast(R.string.msg_delete_clinic_completed);
        notifyClinicDeleted(event.data);
        mNavigator.navigateBack(getActivity());
        break;
      case ERROR:
        hideLoading();
        deleteButton.setVisibility(View.VISIBLE);
        if (event.error != null)
          showToast(event.error.getMessage());
        break;
    }
  }

  private void processShowMessageEvent(Integer resourceId) {
    // The view model sends a string resource id, which is shown as a snackbar.
    showSnackbar(resourceId);
  }

  private void save() {
    String name = nameEdit.getText().toString().trim();
    String address = addressEdit.getText().toString().trim();
    String priceStr = priceEdit.getText().toString().trim();
    // Price is the only field checked here; name and address go to editClinic trimmed, even when
    // empty.
    double price = 0;
    // An empty field saves a price of 0. Text that is not a number is not saved.
    try {
      if (!TextUtils.isEmpty(priceStr)) price = Double.parseDouble(priceStr);
    } catch (NumberFormatException e) {
      showSnackbar(R.string.msg_clinic_price_invalid);
      return;
    }
    mViewModel.editClinic(name, address, price);
  }

  private void savePlan() {
    mViewModel.setupPlan(mTimeAdapter.getCheckedHours());
  }

  @OnClick(R.id.button_delete)
  void delete() {
    // Not cancellable, so the dialog stays up until a button is chosen; only the primary button
    // starts the delete.
    new DialogBuilder((Activity) mContext)
        .setTitle(R.string.title_confirm_delete_clinic)
        .setMessage(R.string.msg_confirm_delete_clinic)
        .setPrimaryButton(R.string.action_confirm_delete_clinic_primary,
            (dialog, which) -> mViewModel.deleteClinic())
        .setSecondaryButton(R.string.action_confirm_delete_clinic_secondary, null)
        .setCancellable(false)
        .create()
        .show();
  }

  private void showLoading() {
    loadingProgress.setVisibility(View.VISIBLE);
    ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  private void hideLoading() {
    loadingProgress.setVisibility(View.GONE);
    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  private void notifyClinicCreated(Clinic clinic) {
    if (mOnClinicCreatedListener != null)
      mOnClinicCreatedListener.onClinicCreated(clinic);
  }

  private void notifyClinicUpdated(Clinic clinic) {
    if (mOnClinicChangedListener != null)
      mOnClinicChangedListener.onClinicUpdated(clinic);
  }

  private void notifyClinicDeleted(Clinic clinic) {
    if (mOnClinicChangedListener != null)
      mOnClinicChangedListener.onClinicDeleted(clinic);
  }

  private void initPlanCalendar() {
    planCalendar.setRobotoCalendarListener(mCalendarListener);
    // The calendar opens on today's month.
    planCalendar.setDate(new Date());
  }

  private void resetCalendar() {
    // Clearing the selection means updateTimeList then finds no day and disables every slot until
    // the user picks one.
    planCalendar.clearSelectedDay();
    planCalendar.clearMarks();
  }

  private void initTimeList() {
    timeRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
    timeRecycler.setHasFixedSize(true);
    // With no item animator, redrawing checks after notifyDataSetChanged happens without change
    // animations.
    timeRecycler.setItemAnimator(null);
    // getDimension returns pixels as a float; the cast truncates them for the decoration.
    int horizontalSpacing = (int) getResources().getDimension(R.dimen._10dp);
    int verticalSpacing = (int) getResources().getDimension(R.dimen._6dp);
    timeRecycler.addItemDecoration(new GridSpaceItemDecoration(horizontalSpacing, verticalSpacing));
    mTimeAdapter = new TimeAdapter();
    timeRecycler.setAdapter(mTimeAdapter);
  }

  private void populateTimeList() {
    // Twelve one-hour slots from 07h to 20h; 12h-13h has no slot. The key equals the hour value
    // that plans store, which lets updateTimeList find a slot by hour.
    timeHashMap.clear();
    timeHashMap.put(7, new Time("07h-08h", 7));
    timeHashMap.put(8, new Time("08h-09h", 8));
    timeHashMap.put(9, new Time("09h-10h", 9));
    timeHashMap.put(10, new Time("10h-11h", 10));
    timeHashMap.put(11, new Time("11h-12h", 11));
    timeHashMap.put(13, new Time("13h-14h", 13));
    timeHashMap.put(14, new Time("14h-15h", 14));
    timeHashMap.put(15, new Time("15h-16h", 15));
    timeHashMap.put(16, new Time("16h-17h", 16));
    timeHashMap.put(17, new Time("17h-18h", 17));
    timeHashMap.put(18, new Time("18h-19h", 18));
    timeHashMap.put(19, new Time("19h-20h", 19));
    mTimeAdapter.clear();
    mTimeAdapter.addAll(timeHashMap.values());
    mTimeAdapter.notifyDataSetChanged();
  }

  private void fetchPlans() {
    // The request uses the shown date in milliseconds. The calendar and grid are reset at once, so
    // old marks and checks don't stay visible while the new month loads.
    mViewModel.fetchPlans(planCalendar.getDate().getTime());
    resetCalendar();
    updateTimeList();
  }

  private void processFetchPlansEvent(Response<List<Plan>> response) {
    if (response == null) return;
    // LOADING is ignored, so fetching plans shows no overlay and never blocks touches.
    switch (response.status) {
      case SUCCESS:
        markDays();
        updateTimeList();
        break;
      case ERROR:
        handleException(response.error);
        break;
    }
  }

  private void markDays() {
    planCalendar.clearMarks();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(planCalendar.getDate());
    // The view model returns one timestamp per day of the shown month that has a plan; each gets a
    // circle mark.
    java.util.Set<Long> planDays = mViewModel.getPlanDaysInMillis(calendar);
    for (long day : planDays) planCalendar.markCircleImage1(new Date(day));
  }

  private void updateTimeList() {
    Date selectedDate = planCalendar.getSelectedDay();

    // Slots are editable only when a day is selected and DateTimeUtils.beforeWithoutTime is false
    // for it; otherwise they are shown read-only.
    boolean enable = (selectedDate != null && !DateTimeUtils.beforeWithoutTime(selectedDate));
    // Clears the previous day's checks before the selected day's hours are applied.
    mTimeAdapter.resetItemsState();
    mTimeAdapter.setItemsEnable(enable);

    if (selectedDate != null) {
      long day = selectedDate.getTime();
      List<Integer> pickedHours = new ArrayList<>(mViewModel.getPlanHours(day));
      // For example, stored hours 8 and 14 check the 08h-09h and 14h-15h slots; an hour with no
      // slot, such as 12, gets null from getTime and is skipped.
      for (Integer hour : pickedHours) {
        Time time = mTimeAdapter.getTime(hour);
        if (time != null) time.setChecked(true);
      }
    }

    mTimeAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.layout_clinic_info)
  void onLayoutClicked() {
    // Tapping the info area outside the fields dismisses the keyboard.
    hideKeyboard();
  }

  public void setOnClinicChangedListener(OnClinicChangedListener onClinicChangedListener) {
    mOnClinicChangedListener = onClinicChangedListener;
  }

  public void setOnClinicCreatedListener(OnClinicCreatedListener onClinicCreatedListener) {
    mOnClinicCreatedListener = onClinicCreatedListener;
  }

  /**
   * Set by the host to hear about saved changes and deletions; each callback is skipped while no
   * listener is set.
   */
  public interface OnClinicChangedListener {
    void onClinicUpdated(Clinic clinic);

    void onClinicDeleted(Clinic clinic);
  }

  public interface OnClinicCreatedListener {
    void onClinicCreated(Clinic clinic);
  }
}
