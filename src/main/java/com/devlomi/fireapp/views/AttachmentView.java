/*
 * A view that inflates view_attachment into itself and forwards taps on its children to one
 * listener by view id; show and hide switch it between VISIBLE and GONE.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.adtek.yaamoo.R;

/**
 * The panel of attachment buttons (attachment_*) over the chat's input; a tap reports the button's id.
 */
public class AttachmentView extends LinearLayout implements View.OnClickListener {

    public interface OnAttachmentClickListener {
        void onAttachmentClick(int id);
    }

    private OnAttachmentClickListener listener;

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_attachment, this);
        // Only the direct children that inflation added get this listener, so each one's id is
        // what onAttachmentClick receives; views added later are not wired.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setOnClickListener(this);
    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // A tap before any listener is set is dropped.
        if (listener != null)
            listener.onAttachmentClick(view.getId());
    }
}
