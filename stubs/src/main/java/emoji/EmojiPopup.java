package emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stands in for an emoji keyboard popup: a panel under the button that opens it, where the emoji
 * keyboard would be.
 */
public class EmojiPopup {
    private final PopupWindow window;

    public EmojiPopup(Context context) {
        View panel = new View(context);
        panel.setBackgroundColor(0xFFE0E0E0);
        window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 3);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the panel under the button, or closes it when it shows. */
    public void toggle(View button) {
        if (window.isShowing())
            window.dismiss();
        else
            window.showAsDropDown(button);
    }
}
