/*
 * Lists call entries from RealmHelper in a RecyclerView through a CallsAdapter, places a call when
 * a row is tapped outside selection, and runs a contextual action mode for picking calls to
 * delete. A long press starts the mode, and onCreateActionMode stores it in actionMode; later taps
 * toggle rows through selectCall and deselectCall, which keep the shared selectedCalls list and
 * the mode title in step. However the mode ends, onDestroyActionMode clears the selection and
 * refreshes the adapter. The delete menu item leads through a confirmation dialog to
 * DeleteCallsClickListener.
 */
package app.web.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.interfaces.CallsHostListener;
import app.ui.adapters.CallsAdapter;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.utils.CallLauncher;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CallsFragment extends BaseFragment implements ActionMode.Callback, CallsAdapter.CallsItemListener {

    private RecyclerView recyclerView;
    /**
     * Kept so resetAdapter can build a fresh adapter over the same results.
     */
    private io.realm.RealmResults<CallEntry> calls;
    private CallsAdapter adapter;
    AdView adView;
    CallsHostListener callListener;
    ActionMode actionMode;
    /**
     * The same list instance goes into every CallsAdapter built here, so the adapter sees the
     * selections made in this class.
     */
    List<CallEntry> selectedCalls = new ArrayList<>();

    private void showDeleteConfirmation() {
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(getContext());
        alertBuilder.setTitle(R.string.confirmation);
        alertBuilder.setMessage(R.string.delete_calls_confirmation);

        // A null listener makes No just close the dialog.
        alertBuilder.setNegativeButton(R.string.no, null);

        alertBuilder.setPositiveButton(R.string.yes, new DeleteCallsClickListener(this));

        alertBuilder.show();

    }


    /**
     * Needs recyclerView, so it runs from onCreateView after the view is found.
     */
    private void setupList() {
        calls = RealmHelper.getInstance().getCalls();
        adapter = new CallsAdapter(calls, selectedCalls, getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }


    private void selectCall(HidelyImageView callTypeImage, View row, CallEntry callEntry) {
        callTypeImage.show();
        row.setBackgroundColor(getResources().getColor(R.color.light_blue));
        selectedCalls.add(callEntry);
        // The title is the selection count, so a third selected call sets it to 3; actionMode must
        // already be set.
        actionMode.setTitle(selectedCalls.size() + "");
    }

    private void deselectCall(HidelyImageView callTypeImage, View row, CallEntry callEntry) {
        selectedCalls.remove(callEntry);
        // Removing the last selection ends the mode instead, and onDestroyActionMode then clears
        // the list and refreshes the adapter, so this row is not reset here.
        if (selectedCalls.isEmpty()) {
            actionMode.finish();
        } else {
            callTypeImage.hide();
            row.setBackgroundColor(Color.WHITE);
            actionMode.setTitle(selectedCalls.size() + "");

        }
    }

    @Override
    public void resetAdapter() {
        super.resetAdapter();
        // Rebuilt over the same calls and selectedCalls, so the selection survives the reset.
        adapter = new CallsAdapter(calls, selectedCalls, getContext(), this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean showAds() {
        return getResources().getBoolean(R.bool.is_calls_ad_enabled);
    }

    public void finishActionMode() {
        if (actionMode != null)
            actionMode.finish();
    }

    public boolean isNotInActionMode() {
        return actionMode == null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);

        recyclerView = view.findViewById(R.id.rv_calls);
        adView = view.findViewById(R.id.ad_view);
        loadAd(adView);

        setupList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement CallsHostListener leaves callListener null.
            callListener =  (CallsHostListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCallClicked(View row, CallEntry callEntry) {
        // Taps during selection do not place calls.
        if (actionMode != null)
            return;

        // Entries without a user or a user id are skipped, since the uid is passed to
        // CallLauncher.
        if (callEntry.getUser() == null || callEntry.getUser().getUid() == null)
            return;

        new CallLauncher(getContext()).launch(callEntry.getCallId(), callEntry.getUser().getUid());
    }

    @Override
    public void onCallTapped(HidelyImageView callTypeImage, View row, CallEntry callEntry) {

        // In selection mode a tap toggles the row; otherwise it places a call as onCallClicked
        // does.
        if (actionMode != null) {
            if (selectedCalls.contains(callEntry)) {
                deselectCall(callTypeImage, row, callEntry);

            } else {
                selectCall(callTypeImage, row, callEntry);

            }
        } else {

            if (callEntry.getUser() == null || callEntry.getUser().getUid() == null)
                return;

            new CallLauncher(getContext()).launch(callEntry.getCallId(), callEntry.getUser().getUid());
        }
    }

    @Override
    public void onCallLongClicked(HidelyImageView callTypeImage, View row, CallEntry callEntry) {
        // While the mode is active a long press does nothing.
        if (actionMode == null) {

            getActivity().startActionMode(this);
            // onCreateActionMode has set actionMode, which selectCall dereferences.
            selectCall(callTypeImage, row, callEntry);
        }
    }


    @Override
    public void onQueryChanged(String query) {
        super.onQueryChanged(query);
        // The adapter is null until onCreateView has run.
        if (adapter != null)
            adapter.filter(query);
    }


    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Leaving the page ends any selection.
        if (!isVisible) {
            if (actionMode != null)
                actionMode.finish();
        }
    }



    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (mode != null && item != null) {
            if (item.getItemId() == R.id.menu_item_delete) {
                showDeleteConfirmation();
            }
        }
        // Returns true for every item, delete or not, so each click counts as handled.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        actionMode.getMenuInflater().inflate(R.menu.menu_action_calls, menu);
        // Matches the single call that selectCall adds right after the mode starts.
        actionMode.setTitle("1");
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // Cleared here so each way of ending the mode leaves no selection behind; the adapter is
        // then refreshed against the empty list.
        selectedCalls.clear();
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu did not change.
        return false;
    }


}
