/*
 * Copies the three toolbar views from a view tree into a ToolbarActivity's package-private fields
 * and nulls them again on unbind, which works once per binding; ToolbarActivity reads these fields
 * in initComponents and initActionBar.
 */
package com.valrizo.doctor.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

/**
 * Binds the toolbar views every ToolbarActivity layout must hold. Subclass bindings call this
 * constructor first and unbind() last.
 */
public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    // Binds against the window's decor view; findRequiredViewAsType throws for a missing id, so
    // the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.text_toolbar_title, "field 'toolbarTitleText'", TextView.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.image_toolbar_back, "field 'toolbarBackImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.toolbarBackImage = null;
  }
}
