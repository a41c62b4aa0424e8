/*
 * Horizontal row of star views whose selected state shows a rating, configured from XML attributes
 * with defaults for star count, size, margin, rating and indicator mode. The constructor reads the
 * attributes, then build creates the stars and update marks them; setRating runs update again.
 * When indicator mode is off, tapping a star sets the rating to that star's position.
 */
package com.valrizo.core.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valrizo.core.R;

import timber.log.Timber;

@SuppressWarnings({"unused", "SameParameterValue"})
public class RatingView extends LinearLayout {
    private final int DEFAULT_NUM_STARS = 5;
    private final int DEFAULT_SIZE = 24;
    private final int DEFAULT_PADDING = 12;
    private final float DEFAULT_RATING = 4;
    private final boolean DEFAULT_INDICATOR = true;

    private int mNumStars;
    private int mSize;
    private int mLayoutMargin;
    private float mRating;
    // whether this view is only an indicator or can be changed by user touch
    private boolean mIndicator;

    // Each star's tag holds its 1-based position, so tapping the third star sets the rating to 3;
    // in indicator mode taps are ignored.
    private OnClickListener ratingSelectedListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mIndicator) return;
            mRating = (int) view.getTag();
            update();
        }
    };

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Obtain a typed array of attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RatingView,
                0, 0);
        // Extract custom attributes into member variables
        try {
            mNumStars = a.getInt(R.styleable.RatingView_num_stars, DEFAULT_NUM_STARS);
            // The defaults here are used as raw pixel counts only when the attribute is missing,
            // while values from XML are converted to pixels.
            mSize = a.getDimensionPixelSize(R.styleable.RatingView_size, DEFAULT_SIZE);
            mLayoutMargin = a.getDimensionPixelSize(R.styleable.RatingView_layout_margin, DEFAULT_PADDING);
            mRating = a.getFloat(R.styleable.RatingView_rating, DEFAULT_RATING);
            mIndicator = a.getBoolean(R.styleable.RatingView_indicator, DEFAULT_INDICATOR);
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }
        // Must run after the attributes are read, since build and update both depend on them.
        init();
    }

    // call to setup the view
    private void init() {
        setOrientation(HORIZONTAL);
        build();
        update();
    }

    private void build() {
        try {
            // Clears earlier stars so that rebuilding does not append a second row.
            removeAllViews();

            // One LayoutParams object is shared by all stars, each a square of mSize pixels with
            // mLayoutMargin on every side.
            LayoutParams ivParams = new LayoutParams(
                    mSize,
                    mSize
            );
            ivParams.setMargins(
                    mLayoutMargin,
                    mLayoutMargin,
                    mLayoutMargin,
                    mLayoutMargin
            );
            for (int i = 0; i < mNumStars; i++) {
                View iv = new View(getContext());
                iv.setLayoutParams(ivParams);
                // Ids 0 to mNumStars-1 are what update uses to find each star again.
                iv.setId(i);
                iv.setTag(i + 1);
                iv.setBackgroundResource(R.drawable.selector_rating_star);
                iv.setOnClickListener(ratingSelectedListener);

                addView(iv);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void update() {
        try {
            // A star at index i is selected when i is below the rating, so a rating of 3.5 selects
            // indices 0 to 3, four stars, and a rating of 0 selects none.
            for (int i = 0; i < getChildCount(); i++)
                findViewById(i).setSelected(i < mRating);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setRating(float rating) {
        this.mRating = rating;
        update();
    }

    public float getRating() {
        return mRating;
    }

    public void setIndicator(boolean indicator) {
        // Only affects later taps; the stars are not redrawn.
        this.mIndicator = indicator;
    }
}
