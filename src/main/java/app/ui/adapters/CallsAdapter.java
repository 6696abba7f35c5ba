/*
 * Binds call log entries from a Realm result to rows. The entries on screen are kept in shown,
 * which starts as the live result and becomes a filtered copy once filter runs. While attached to
 * a RecyclerView, the adapter listens to the result and reapplies the last query on every change,
 * so new or removed calls still respect the filter. The caller owns the selection list, which the
 * adapter only reads to draw each row's mark and background. Taps, call button presses and long
 * presses go to CallsItemListener with the row's entry.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.hidely.hidelyviews.HidelyImageView;

import java.util.ArrayList;
import java.util.List;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * Call log rows: the user on the other end and a call button. Selected rows are light blue with
 * their mark shown. It follows the calls as they come and go, keeping the rows whose user name
 * matches the last filter query.
 */
public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.CallHolder>
        implements OrderedRealmCollectionChangeListener<RealmResults<CallEntry>> {

    public interface CallsItemListener {
        /** The row's call button. */
        void onCallClicked(View row, CallEntry callEntry);

        void onCallTapped(HidelyImageView callTypeImage, View row, CallEntry callEntry);

        void onCallLongClicked(HidelyImageView callTypeImage, View row, CallEntry callEntry);
    }

    private final RealmResults<CallEntry> calls;
    private final List<CallEntry> selectedCalls;
    private final Context context;
    private final CallsItemListener listener;
    /**
     * All positions index this list, not calls, so listeners get the entry the row actually shows.
     */
    private List<CallEntry> shown;
    /**
     * Stored lowercased; it starts empty, so a change before any filter keeps every call.
     */
    private String query = "";

    public CallsAdapter(RealmResults<CallEntry> calls, List<CallEntry> selectedCalls, Context context, CallsItemListener listener) {
        this.calls = calls;
        this.selectedCalls = selectedCalls;
        this.context = context;
        this.listener = listener;
        shown = calls;
    }

    /** Shows only the calls whose user name holds the query, in any case; an empty one shows all. */
    public void filter(String query) {
        // Lowercasing both sides makes matching ignore case: the query "ann" keeps "Anna" and
        // "JOANNE". With a non-empty query, calls with no user are dropped.
        this.query = query.toLowerCase();
        // A fresh list each time, so shown stops following calls until the next change rebuilds
        // it.
        shown = new ArrayList<>();
        for (CallEntry call : calls)
            if (this.query.isEmpty() || call.getUser() != null && call.getUser().getUserName().toLowerCase().contains(this.query))
                shown.add(call);
        notifyDataSetChanged();
    }

    @Override
    public void onChange(RealmResults<CallEntry> results, OrderedCollectionChangeSet changeSet) {
        // The change set is ignored; the filtered list is rebuilt from the current results and all
        // rows are redrawn.
        filter(query);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        calls.addChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        calls.removeChangeListener(this);
    }

    @Override
    public CallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallHolder(LayoutInflater.from(context).inflate(R.layout.row_call, parent, false));
    }

    @Override
    public void onBindViewHolder(CallHolder holder, int position) {
        CallEntry call = shown.get(position);
        holder.userName.setText(call.getUser() == null ? "" : call.getUser().getUserName());
        // contains uses the entries' equality. Both branches set the mark and the background
        // because holders are recycled and would otherwise keep a previous row's look.
        if (selectedCalls.contains(call)) {
            holder.selectedImage.show();
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
        } else {
            holder.selectedImage.hide();
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public class CallHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView userName;
        public final HidelyImageView selectedImage;
        public final View callButton;

        CallHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_user_name);
            selectedImage = itemView.findViewById(R.id.img_selected);
            callButton = itemView.findViewById(R.id.btn_call);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            callButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CallEntry call = shown.get(getAdapterPosition());
            // One listener serves both the row and its call button; the clicked view tells them
            // apart.
            if (view == callButton)
                listener.onCallClicked(itemView, call);
            else
                listener.onCallTapped(selectedImage, itemView, call);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onCallLongClicked(selectedImage, itemView, shown.get(getAdapterPosition()));
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    }
}
