/*
 * Deletes the calls in the fragment's selectedCalls through RealmHelper, then ends the fragment's
 * action mode.
 */
package app.web.fragment;

import android.content.DialogInterface;

import com.devlomi.fireapp.utils.RealmHelper;

/**
 * The "yes" of the delete confirmation: removes the selected calls, then ends the selection.
 */
class DeleteCallsClickListener implements DialogInterface.OnClickListener {
    final CallsFragment fragment;

    DeleteCallsClickListener(CallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so this listener must be attached only to the confirming
        // button.
        RealmHelper.getInstance().deleteCalls(fragment.selectedCalls);
        fragment.finishActionMode();
    }
}
