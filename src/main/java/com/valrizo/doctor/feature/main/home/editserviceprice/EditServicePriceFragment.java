/*
 * Screen for editing the chat and call service prices, with one text field for each and a save
 * item in the options menu. After onAttach injects the fields, onViewCreated gets the view model,
 * observes its three LiveData streams and then asks it to load the current prices. Those prices
 * fill the fields as whole numbers. Saving parses both fields and passes the values to the view
 * model. Its update stream drives the progress bar and the touch blocking, and on completion the
 * listener gets the stored prices before the navigator goes back.
 */
package com.valrizo.doctor.feature.main.home.editserviceprice;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.doctor.DoctorApp;
import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarFragment;
import com.valrizo.doctor.feature.main.MainNavigator;
import com.valrizo.doctor.viewmodel.ViewModelFactory;

import javax.inject.Inject;

public class EditServicePriceFragment extends ToolbarFragment {
    @Inject
    ViewModelFactory mViewModelFactory;
    @Inject
    MainNavigator mNavigator;

    @BindView(R.id.edit_chat_service_price)
    EditText chatServicePriceEdit;
    @BindView(R.id.edit_call_service_price)
    EditText callServicePriceEdit;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    private EditServicePriceViewModel mViewModel;
    /**
     * Set from outside through setOnPriceChangedListener; while it is null a successful save
     * notifies no one.
     */
    private OnPriceChangedListener mOnPriceChangedListener;

    public interface OnPriceChangedListener {
        void onPriceChanged(double chatPrice, double callPrice);
    }

    public static EditServicePriceFragment newInstance() {
        return new EditServicePriceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_service_price;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here so mViewModelFactory and mNavigator are already set when
        // onViewCreated builds the view model.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getAppComponent()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save hides the keyboard first and consumes the event; any other item goes to the base
        // class.
        if (item.getItemId() == R.id.save) {
            hideKeyboard();
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model must exist before it is observed, and loadPrices runs last; its observers
        // first see zeros, then the cached user's prices.
        initViewModel();
        observerViewModel();

        mViewModel.loadPrices();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume, so it returns after another screen has changed
        // the toolbar.
        updateActionBar();
    }

    @Override
    public void updateActionBar() {
        initActionBar(true, getString(R.string.title_edit_service_price));
    }

    private void initViewModel() {
        // Scoped to this fragment, so the same view model and its stored prices are returned while
        // the fragment lives.
        mViewModel = ViewModelProviders.of(
                this, mViewModelFactory).get(EditServicePriceViewModel.class);
    }

    private void observerViewModel() {
        mViewModel.getUpdatePriceEvent().observe(
                this, this::processUpdatePriceEvent);

        mViewModel.getLoadChatServicePriceEvent().observe(
                this, this::processLoadChatServicePriceEvent);

        mViewModel.getLoadCallServicePriceEvent().observe(
                this, this::processLoadCallServicePriceEvent);
    }

    private void processLoadChatServicePriceEvent(Double price) {
        // longValue drops the fraction, so a stored 149.99 is shown as "149".
        chatServicePriceEdit.setText(String.valueOf(price.longValue()));
    }

    private void processLoadCallServicePriceEvent(Double price) {
        callServicePriceEdit.setText(String.valueOf(price.longValue()));
    }

    private void processUpdatePriceEvent(Response<Void> response) {
        // The update stream can deliver null, so null is ignored.
        if (response == null) {
            return;
        }

        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            // The order matters: loading is hidden, a toast is shown, and the listener reads the
            // prices the view model stored just before it posted COMPLETED; only then does the
            // navigator go back.
            case COMPLETED:
                hideLoading();
                showToast(R.string.msg_update_service_price_success);
                notifyPriceChanged();
                mNavigator.navigateBack(getActivity());
                break;
            case ERROR:
                hideLoading();
                // An error without a throwable only hides the progress bar.
                if (response.error != null) {
                    showToast(response.error.getMessage());
                }
                break;
        }
    }

    private void save() {
        // A blank field saves as 0 and "12.5" saves as 12.5. Text that is not a number makes
        // Double.parseDouble throw NumberFormatException, which is not caught here.
        double chatPrice = 0;
        String chatPriceText = chatServicePriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(chatPriceText)) {
            chatPrice = Double.parseDouble(chatPriceText);
        }

        double callPrice = 0;
        String callPriceText = callServicePriceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(callPriceText)) {
            callPrice = Double.parseDouble(callPriceText);
        }

        mViewModel.updatePrice(chatPrice, callPrice);
    }

    private void showLoading() {
        // FLAG_NOT_TOUCHABLE blocks all touches on the window while the update runs; mContext,
        // from ToolbarFragment, is cast to Activity to reach the window.
        loadingProgress.setVisibility(View.VISIBLE);

        ((Activity) mContext).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        // Both COMPLETED and ERROR come here, so touch input is restored whatever the outcome.
        loadingProgress.setVisibility(View.GONE);

        ((Activity) mContext).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private void notifyPriceChanged() {
        // The values come from the view model, which changes them only after a successful update.
        if (mOnPriceChangedListener != null) {
            mOnPriceChangedListener.onPriceChanged(
                    mViewModel.getChatPrice(),
                    mViewModel.getCallPrice());
        }
    }

    /**
     * Tapping the form background closes the keyboard.
     */
    @OnClick(R.id.layout_form)
    void onLayoutClicked() {
        hideKeyboard();
    }

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.mOnPriceChangedListener = onPriceChangedListener;
    }
}
