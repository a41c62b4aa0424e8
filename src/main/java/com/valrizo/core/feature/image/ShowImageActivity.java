/*
 * Shows one image full screen from a URL passed in the launching intent. start() puts the URL into
 * an extra. onCreate looks up the views, then loadImage reads the extra back and hands it to
 * Glide. The progress bar is shown before the request, and whichever listener callback ends the
 * request hides it again.
 */
package com.valrizo.core.feature.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrizo.core.R;
import com.valrizo.core.common.base.BaseActivity;

public class ShowImageActivity extends BaseActivity {
    /**
     * Intent extra key that start() writes and loadImage() reads; both must use this same key.
     */
    private static final String EXTRA_URL = "url";

    private ImageView imageView;
    private ProgressBar progressBar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before loadImage, because loadImage uses progressBar and would otherwise
        // find the field still null.
        initUI();
        loadImage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image;
    }

    private void initUI() {
        imageView = findViewById(R.id.image_full_view);
        progressBar = findViewById(R.id.progress_bar_show_image);
    }

    private void loadImage() {
        // get url
        final String url = getIntent().getStringExtra(EXTRA_URL);
        // Null and empty URLs both stop here, so no request is made and the progress bar is never
        // made visible.
        if (TextUtils.isEmpty(url))
            return;

        progressBar.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.ALL caches both the downloaded source and the decoded result;
        // dontTransform loads the image without Glide's default scaling transformation.
        Glide.with(this)
             .load(url)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .listener(new RequestListener<String, GlideDrawable>() {
                 @Override
                 public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                     // Glide passes no exception when the content does not decode.
                     if (e != null) e.printStackTrace();
                     progressBar.setVisibility(View.GONE);
                     // Returning false lets Glide go on to show the error drawable set below.
                     return false;
                 }

                 @Override
                 public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                     progressBar.setVisibility(View.GONE);
                     // Returning false lets Glide put the drawable into imageView itself.
                     return false;
                 }
             })
             .error(R.drawable.ic_error_white)
             .dontTransform()
             .into(imageView);
    }
}
