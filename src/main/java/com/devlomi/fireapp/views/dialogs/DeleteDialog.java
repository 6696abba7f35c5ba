/*
 * Builds a confirmation dialog whose only content is a media checkbox; each show overload adds its
 * own buttons to the shared builder and, on a tap, reports the box's state to its listener.
 */
package com.devlomi.fireapp.views.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.adtek.yaamoo.R;

/**
 * Asks before deleting, with a box to delete the media files too.
 */
public class DeleteDialog {

    public interface OnDeleteListener {
        void onDelete(boolean deleteMedia);
    }

    /** option: 0 delete for me, 1 cancel, 2 delete for everyone. */
    public interface OnDeleteOptionListener {
        void onOptionSelected(int option, boolean deleteMedia);
    }

    /**
     * One builder and one checkbox per DeleteDialog object; the checkbox is the dialog's whole
     * view.
     */
    private final AlertDialog.Builder builder;
    private final CheckBox deleteMedia;

    public DeleteDialog(Context context, int title) {
        deleteMedia = new CheckBox(context);
        deleteMedia.setText(R.string.delete_media);
        builder = new AlertDialog.Builder(context).setTitle(title).setView(deleteMedia);
    }

    public void show(OnDeleteListener listener) {
        // The box is read when the button is tapped, not when the dialog opens, so a change made
        // while it is open counts; cancel here calls nothing.
        builder.setPositiveButton(R.string.delete, (dialog, which) -> listener.onDelete(deleteMedia.isChecked()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Every button, cancel included, reports to the listener, passing its option number (0, 1 or
     * 2) and the box's state at tap time.
     */
    public void show(OnDeleteOptionListener listener) {
        builder.setNeutralButton(R.string.delete_for_me, (dialog, which) -> listener.onOptionSelected(0, deleteMedia.isChecked()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onOptionSelected(1, deleteMedia.isChecked()))
                .setPositiveButton(R.string.delete_for_everyone, (dialog, which) -> listener.onOptionSelected(2, deleteMedia.isChecked()))
                .show();
    }
}
