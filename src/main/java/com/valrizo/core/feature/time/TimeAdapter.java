package com.valrizo.core.feature.time;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrizo.core.R;
import com.valrizo.core.common.model.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The hour chips of a time grid. In indicator mode every chip is shown highlighted and taps do
 * nothing (a clinic's opening hours). Otherwise a tap on an enabled chip toggles its Time's
 * checked state (the hours planned for one day). Callers call notifyDataSetChanged after changing
 * the items or their state.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
    private final List<Time> mItems = new ArrayList<>();
    private boolean mIndicator;
    private boolean mItemsEnable = true;

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.render(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
    }

    /**
     * Whether taps may change the chips. Disabled chips are drawn greyed out.
     */
    public void setItemsEnable(boolean enable) {
        mItemsEnable = enable;
    }

    public void clear() {
        mItems.clear();
    }

    public void addAll(Collection<Time> times) {
        mItems.addAll(times);
    }

    /**
     * The first chip for the given start hour, or null.
     */
    @Nullable
    public Time getTime(int hour) {
        for (Time time : mItems) {
            if (time.getHour() == hour) return time;
        }
        return null;
    }

    /**
     * Start hours of the checked chips, in grid order.
     */
    public List<Integer> getCheckedHours() {
        List<Integer> hours = new ArrayList<>();
        for (Time time : mItems) {
            if (time.isChecked()) hours.add(time.getHour());
        }
        return hours;
    }

    /**
     * Unchecks every chip.
     */
    public void resetItemsState() {
        for (Time time : mItems) {
            time.setChecked(false);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;

        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text_time);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (mIndicator || !mItemsEnable || position == RecyclerView.NO_POSITION) return;
                Time time = mItems.get(position);
                time.setChecked(!time.isChecked());
                notifyItemChanged(position);
            });
        }

        void render(Time time) {
            timeText.setText(time.getText());
            itemView.setEnabled(mIndicator || mItemsEnable);
            itemView.setSelected(mIndicator || time.isChecked());
        }
    }
}
