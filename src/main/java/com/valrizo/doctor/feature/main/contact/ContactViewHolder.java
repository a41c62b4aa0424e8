/*
 * Renders one contact row and reports taps on it. ButterKnife fills the views and strings in the
 * constructor. render then writes the name, a gender-and-age line, the address and an avatar
 * loaded with Glide, and installs a click listener that passes the bound contact and position to
 * the adapter's listener.
 */
package com.valrizo.doctor.feature.main.contact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrizo.doctor.R;
import com.valrizo.doctor.model.Contact;

class ContactViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_avatar) ImageView avatarImage;
    @BindView(R.id.text_name) TextView nameText;
    @BindView(R.id.text_gender_age) TextView genderAgeText;
    @BindView(R.id.text_address) TextView addressText;

    @BindString(R.string.text_gender_male) String male;
    @BindString(R.string.text_gender_female) String female;
    @BindString(R.string.text_years_old) String yearsOld;

    private ContactAdapter.OnContactSelectedListener mListener;

    private RequestManager mRequestManager;

    ContactViewHolder(@NonNull View itemView,
                      ContactAdapter.OnContactSelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.mListener = listener;

        // One request manager is kept per row and reused on every render.
        mRequestManager = Glide.with(itemView.getContext());
    }

    void render(Contact contact, int position) {
        // The listener is replaced on each bind, so a recycled row reports the contact and
        // position it now shows, not an earlier one.
        onItemClick(contact, position);

        nameText.setText(contact.getName());

        // Gender 0 selects the female string and any other value selects the male one. For
        // example, gender 1 and age 30 give male + " - 30 " + yearsOld.
        String genderProfile = contact.getGender() == 0 ? female : male;
        genderProfile += " - " + contact.getAge() + " " + yearsOld;
        genderAgeText.setText(genderProfile);

        addressText.setText(contact.getAddress());

        mRequestManager.load(contact.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.avatar_doctor)
                .into(avatarImage);
    }

    private void onItemClick(Contact contact, int position) {
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onContactSelected(contact, position);
            }
        });
    }
}
