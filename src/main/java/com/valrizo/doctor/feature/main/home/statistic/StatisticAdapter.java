/*
 * Feeds the statistics list: onCreateViewHolder inflates one item_statistic row per holder,
 * onBindViewHolder passes the Statistic at that position to StatisticViewHolder.render, and update
 * replaces the whole backing list and redraws every row. The list starts empty, so the count is
 * zero until the first update.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.doctor.R;
import com.valrizo.doctor.model.Statistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticAdapter extends RecyclerView.Adapter {
    private List<Statistic> mList = new ArrayList<>();

    StatisticAdapter() {

    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistic, parent, false);
        return new StatisticViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StatisticViewHolder) holder).render(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Keeps the caller's list reference rather than a copy and redraws all rows, since no per-item
     * diff is computed; a null list would make getItemCount throw, which is why the fragment skips
     * null data.
     */
    public void update(List<Statistic> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
