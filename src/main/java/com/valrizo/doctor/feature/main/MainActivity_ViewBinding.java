/*
 * Binds MainActivity's bottom navigation field and builds on ToolbarActivity_ViewBinding for the
 * base class's views. The one-argument constructor looks views up under the window's decor view.
 * unbind clears this class's field, then hands off to the base class; a second call throws.
 */
package com.valrizo.doctor.feature.main;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.internal.Utils;

import com.valrizo.doctor.R;
import com.valrizo.doctor.base.ToolbarActivity_ViewBinding;

public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws with the quoted field name in its message when the view is missing or is not a
    // BottomNavigationView.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_main, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;

    // This class's own field is cleared before the base class's bindings are released.
    super.unbind();
  }
}
