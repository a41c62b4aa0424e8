/*
 * Backs a RecyclerView list of clinics. Each row inflates item_clinic and gets a ClinicViewHolder
 * sharing this adapter's listener. The holder reports the clinic and its bound position when the
 * edit icon is tapped. Only add notifies the RecyclerView. clear, addAll, update and removeAt
 * change the list silently, so the caller must follow them with a suitable notify call.
 */
package com.valrizo.doctor.feature.main.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.core.common.model.Clinic;
import com.valrizo.doctor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class represents an adapter to hold clinics
 */
public class ClinicAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. Positions reported through the listener are indexes into this list.
     */
    private final List<Clinic> mList;

    private OnClinicSelectedListener mListener;


    ClinicAdapter(OnClinicSelectedListener listener) {
        mListener = listener;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clinic, parent, false);

        return new ClinicViewHolder(rootView, mListener);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ClinicViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ClinicViewHolder) holder).render(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    void clear() {
        mList.clear();
    }

    void addAll(Collection<Clinic> clinics) {
        mList.addAll(clinics);
    }

    /**
     * The new item's index is the size minus one. For example, adding to 3 items gives
     * notifyItemInserted(3).
     */
    void add(Clinic clinic) {
        mList.add(clinic);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Copies name, address, price and hours into the first item with a matching id. The stored
     * object stays in place. If no id matches, nothing changes. The RecyclerView is not notified.
     */
    void update(Clinic clinic) {
        for (Clinic item : mList) {
            if (item.getId() == clinic.getId()) {
                item.setName(clinic.getName());
                item.setAddress(clinic.getAddress());
                item.setPrice(clinic.getPrice());
                item.setHours(clinic.getHours());
                break;
            }
        }
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list. Rows after the
     * removed one shift down, so positions captured by earlier binds can point to a different
     * clinic.
     */
    void removeAt(int position) {
        mList.remove(position);
    }

    public interface OnClinicSelectedListener {
        /**
         * Called once an item is selected
         *
         * @param clinic   clinic
         * @param position position
         */
        void onClinicSelected(Clinic clinic, int position);
    }
}
