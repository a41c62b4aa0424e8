/*
 * Shows a title, a message, an optional icon and a single dismissing button, all read from the
 * arguments Bundle that newInstance fills. onCreateDialog removes the window title, onCreateView
 * inflates the layout and binds the views with ButterKnife, onViewCreated copies the arguments
 * into them, and onDestroyView releases the binding. Because the values live in the arguments
 * rather than in fields, the fragment can be recreated and show the same content.
 */
package com.valrizo.core.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.core.R;

/**
 * A one-button message dialog: an icon, a title, a message and a button that dismisses it.
 * Shown through BaseNavigator.showMessageDialog.
 */
public class MessageDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "com.valrizo.core.message_dialog.title";
    private static final String ARG_MESSAGE = "com.valrizo.core.message_dialog.message";
    private static final String ARG_BUTTON_TEXT = "com.valrizo.core.message_dialog.button_text";
    private static final String ARG_IMG_TYPE = "com.valrizo.core.message_dialog.img_type";

    /**
     * Assigned by ButterKnife.bind in onCreateView and read in onViewCreated, so they are usable
     * only while the fragment's view exists.
     */
    TextView txtTitle;
    TextView txtMessage;
    TextView txtSubmit;
    ImageView imgType;

    private Unbinder mUnbinder;

    /**
     * imgType is a drawable resource id shown above the title; 0 hides the icon.
     */
    public static MessageDialogFragment newInstance(String title, String message, String buttonText, int imgType) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_TEXT, buttonText);
        args.putInt(ARG_IMG_TYPE, imgType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is dropped so that the layout's own title view is the only title shown;
        // the feature must be requested before the fragment gives the dialog its content, which
        // happens after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falling back to an empty Bundle lets the getters below return null and 0 when no
        // arguments were set, which leaves the texts empty and the icon hidden.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        txtTitle.setText(args.getString(ARG_TITLE));
        txtMessage.setText(args.getString(ARG_MESSAGE));
        // Without a button text the layout's default label stays.
        String buttonText = args.getString(ARG_BUTTON_TEXT);
        if (!TextUtils.isEmpty(buttonText)) {
            txtSubmit.setText(buttonText);
        }

        // getInt gives 0 for a missing key, which matches newInstance's rule that 0 means no icon;
        // GONE also frees the icon's space in the layout.
        int imgTypeRes = args.getInt(ARG_IMG_TYPE);
        if (imgTypeRes != 0) {
            imgType.setImageResource(imgTypeRes);
            imgType.setVisibility(View.VISIBLE);
        } else {
            imgType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            // Clearing the binder after unbinding means a second onDestroyView skips the unbind.
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Dismissing here closes the dialog and removes the fragment, so the button needs no listener
     * from the caller.
     */
    void onSubmitClicked() {
        dismiss();
    }
}
