package com.valrizo.doctor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrizo.core.common.base.BaseActivity;

/**
 * An activity whose layout holds a toolbar (ids toolbar, text_toolbar_title, image_toolbar_back)
 * used as the support action bar. The title goes into the toolbar's own TextView and the back
 * image calls onBackPressed. initComponents runs once the views are bound.
 */
public abstract class ToolbarActivity extends BaseActivity {
    Toolbar toolbar;
    TextView toolbarTitleText;
    ImageView toolbarBackImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    public void initComponents() {
        setupToolbar(toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Shows the action bar with the title in the toolbar's TextView (the built-in title is
     * hidden) and the back image when isBack is true. Nothing happens without an action bar.
     */
    public void initActionBar(boolean isBack, String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(false);
        toolbarTitleText.setText(title);
        toolbarBackImage.setVisibility(isBack ? View.VISIBLE : View.GONE);
        toolbarBackImage.setOnClickListener(v -> onBackPressed());
    }

    public void showActionBar(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
