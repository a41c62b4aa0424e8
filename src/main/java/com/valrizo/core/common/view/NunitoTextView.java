/*
 * Text view that replaces its typeface with a Nunito font loaded from the app's assets. When
 * created with XML attributes it reads the android:textStyle value and loads the matching asset.
 * When created from code alone it uses the regular font.
 */
package com.valrizo.core.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public class NunitoTextView extends AppCompatTextView {
	private final String FONT_REGULAR = "fonts/nunito_regular.ttf";
	private final String FONT_BOLD = "fonts/nunito_bold.ttf";
	private final String FONT_ITALIC = "fonts/nunito_italic.ttf";
	private final String FONT_BOLD_ITALIC = "fonts/nunito_bold.ttf";

	/**
	 * Namespace used to read the framework textStyle attribute straight from the raw AttributeSet.
	 */
	public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

	public NunitoTextView(Context context) {
		super(context);
		init();
	}

	public NunitoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public NunitoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void init() {
		Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), FONT_REGULAR);
		setTypeface(customFont);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {
		// Reads the raw textStyle integer rather than styled attributes and defaults to NORMAL
		// when the attribute is absent, so textStyle="bold" gives Typeface.BOLD and loads the bold
		// asset.
		int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
		setTypeface(selectTypeface(context, textStyle));
	}

	private Typeface selectTypeface(Context context, int textStyle) {
		// Each call creates a new Typeface from assets, and any unrecognised style value falls
		// through to the regular font.
		switch (textStyle) {
			case Typeface.BOLD: // bold
				return Typeface.createFromAsset(context.getAssets(), FONT_BOLD);
			case Typeface.ITALIC: // italic
				return Typeface.createFromAsset(context.getAssets(), FONT_ITALIC);
			case Typeface.BOLD_ITALIC: // bold italic
				return Typeface.createFromAsset(context.getAssets(), FONT_BOLD_ITALIC);
			case Typeface.NORMAL: // regular
			default:
				return Typeface.createFromAsset(context.getAssets(), FONT_REGULAR);
		}
	}
}
