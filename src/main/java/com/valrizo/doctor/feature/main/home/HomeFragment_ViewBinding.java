/*
 * Binds HomeFragment's @BindView fields, @OnClick methods and @BindDrawable drawable to an
 * inflated layout. The constructor looks up each view by id and casts it to the field's type,
 * failing with a message that names the field if the view is missing or the type is wrong. It sets
 * click listeners that call the fragment's handler methods and resolves the divider drawable from
 * the layout's context. Views with click handlers are kept in fields so unbind can detach their
 * listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws.
 */
package com.valrizo.doctor.feature.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.core.common.view.RatingView;
import com.valrizo.doctor.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value here means the bindings are already released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the avatar's click listener.
   */
  private View imageAvatarView;

  private View buttonNewClinicView;

  private View imageEditServicePriceView;

  private View buttonStatisticView;

  private View imageEditProfileView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a field and a listener, or a listener alone.
    View view;
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'statusSpinner'", Spinner.class);
    target.statusView = Utils.findRequiredView(source, R.id.view_status, "field 'statusView'");
    target.clinicRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_clinic, "field 'clinicRecycler'", RecyclerView.class);
    target.loadingClinicProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_clinic, "field 'loadingClinicProgress'", ProgressBar.class);
    // One lookup serves both the avatarImage field and the chooseAvatar click handler. The
    // description string names both, so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'avatarImage' and method 'chooseAvatar'");
    target.avatarImage = Utils.castView(view, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    imageAvatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot open the chooser or a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseAvatar();
      }
    });
    target.progressOverlayView = Utils.findRequiredView(source, R.id.layout_progress_overlay, "field 'progressOverlayView'");
    target.loadingOverlayProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading_overlay, "field 'loadingOverlayProgress'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'progressText'", TextView.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'fullNameText'", TextView.class);
    target.departmentText = Utils.findRequiredViewAsType(source, R.id.text_department, "field 'departmentText'", TextView.class);
    target.hospitalText = Utils.findRequiredViewAsType(source, R.id.text_hospital, "field 'hospitalText'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
    target.ratingNumberText = Utils.findRequiredViewAsType(source, R.id.text_rating_number, "field 'ratingNumberText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.text_income_value, "field 'incomeText'", TextView.class);
    target.chatServicePriceText = Utils.findRequiredViewAsType(source, R.id.text_chat_service_price, "field 'chatServicePriceText'", TextView.class);
    target.callServicePriceText = Utils.findRequiredViewAsType(source, R.id.text_call_service_price, "field 'callServicePriceText'", TextView.class);
    // Views bound only to click methods have no fragment field; the stored reference exists just
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.button_new_clinic, "method 'createNewClinic'");
    buttonNewClinicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createNewClinic();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_edit_service_price, "method 'editServicePrice'");
    imageEditServicePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editServicePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_statistic, "method 'statistic'");
    buttonStatisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.statistic();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_edit_profile, "method 'editProfile'");
    imageEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editProfile();
      }
    });
    // Resolved from the layout's context at bind time. unbind does not clear this field.
    target.lineDividerDrawable = ContextCompat.getDrawable(source.getContext(), R.drawable.line_divider);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here, not with a null pointer
    // later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the fragment from holding views that are gone after it is
    // unbound.
    target.statusSpinner = null;
    target.statusView = null;
    target.clinicRecycler = null;
    target.loadingClinicProgress = null;
    target.avatarImage = null;
    target.progressOverlayView = null;
    target.loadingOverlayProgress = null;
    target.progressText = null;
    target.fullNameText = null;
    target.departmentText = null;
    target.hospitalText = null;
    target.ratingView = null;
    target.ratingNumberText = null;
    target.incomeText = null;
    target.chatServicePriceText = null;
    target.callServicePriceText = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    imageAvatarView.setOnClickListener(null);
    imageAvatarView = null;
    buttonNewClinicView.setOnClickListener(null);
    buttonNewClinicView = null;
    imageEditServicePriceView.setOnClickListener(null);
    imageEditServicePriceView = null;
    buttonStatisticView.setOnClickListener(null);
    buttonStatisticView = null;
    imageEditProfileView.setOnClickListener(null);
    imageEditProfileView = null;
  }
}
