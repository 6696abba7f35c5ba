/*
 * Lists phone numbers as checkable rows and collects the checked ones. A boolean array, indexed
 * like the number list, holds each row's check. Taps in NumberHolder flip an entry, and
 * getSelectedItems reads the array back in list order.
 */
package app.core.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact's numbers as rows that a tap checks or unchecks.
 */
public class SelectContactNumbersAdapter extends RecyclerView.Adapter<SelectContactNumbersAdapter.NumberHolder> {
    private final List<String> numbers;
    /**
     * Sized once from the list, so the list must not change length after construction or the
     * indexes stop matching.
     */
    private final boolean[] selected;

    public SelectContactNumbersAdapter(List<String> numbers) {
        this.numbers = numbers;
        this.selected = new boolean[numbers.size()];
    }

    /** The checked numbers, in list order. */
    public List<String> getSelectedItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++)
            if (selected[i])
                items.add(numbers.get(i));
        return items;
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's multiple-choice row has a CheckedTextView as its root, which is why
        // NumberHolder casts the whole item view.
        return new NumberHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(NumberHolder holder, int position) {
        holder.number.setText(numbers.get(position));
        holder.number.setChecked(selected[position]);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public class NumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckedTextView number;

        NumberHolder(View itemView) {
            super(itemView);
            number = (CheckedTextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Flips the stored state and sets the checkmark directly, so the row updates without a
            // rebind; onBindViewHolder restores the same state when the view is recycled.
            selected[position] = !selected[position];
            number.setChecked(selected[position]);
        }
    }
}
