/*
 * Robolectric tests of the main screen's Calls tab, driven through its real views over call
 * entries saved with RealmHelper. show saves the calls and opens the third tab, and callsTab finds
 * the fragment and its list. Every read goes through row, which first runs pending main-looper
 * work so the views are current. rows renders the whole list as one string with bracket marks for
 * selection, and title and delete act on the fragment's action mode.
 */
package app.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.ui.adapters.CallsAdapter.CallHolder;
import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.utils.RealmHelper;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallsFragmentTest {
    /**
     * Set by show; main, fragment and list are found again by callsTab, also after recreate, so
     * the helpers always read the current activity's views.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    CallsFragment fragment;
    RecyclerView list;

    /** Logs a call with each name, then opens the main screen's Calls tab. */
    void show(String... names) {
        // Each name gets its own call with a fresh random id, so equal names still give separate
        // entries.
        for (String name : names) {
            CallEntry call = new CallEntry();
            call.setCallId(UUID.randomUUID().toString());
            call.setUser(ChatsFragmentTest.user(name));
            RealmHelper.getInstance().saveObjectToRealm(call);
        }
        // The calls are saved before the activity is built, so they already exist when the tab
        // first loads.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        callsTab();
    }

    /** Finds the Calls tab that the main screen shows. */
    void callsTab() {
        main = controller.get();
        // Idling first lets the tab switch finish so the fragment and its view exist before the
        // search.
        idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            if (tab instanceof CallsFragment)
                fragment = (CallsFragment) tab;
        list = fragment.getView().findViewById(R.id.rv_calls);
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now, without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    CallHolder row(int position) {
        idle();
        // The holder is null for a position that has no laid-out row.
        return (CallHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The rows' names; a selected row's mark shown opens a bracket, its light blue closes it. */
    String rows() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            CallHolder row = row(i);
            // A row counts as highlighted when its background colour equals light_blue; the cast
            // requires every row's background to be a ColorDrawable.
            boolean blue = ((ColorDrawable) row.itemView.getBackground()).getColor() == main.getResources().getColor(R.color.light_blue);
            // With Ann selected and Ben not, this gives "[Ann] Ben"; a row whose mark shows but
            // which isn't blue would read "[Ann", so the string also shows the two signs
            // disagreeing.
            shown.append(i == 0 ? "" : " ").append(row.selectedImage.getVisibility() == View.VISIBLE ? "[" : "")
                    .append(row.userName.getText()).append(blue ? "]" : "");
        }
        return shown.toString();
    }

    String title() {
        // Null while the fragment holds no action mode; otherwise the mode's title, which the
        // tests expect to be the selected count.
        return fragment.actionMode == null ? null : fragment.actionMode.getTitle().toString();
    }

    void delete(int button) {
        // Fires the action mode's delete item as a tap would, which is expected to open a
        // confirmation dialog.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
        // The newest dialog shown anywhere is taken as the fragment's.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button is a DialogInterface constant such as BUTTON_POSITIVE; the idle lets the click's
        // effects reach the list.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void aTapOrTheCallButtonCallsAgainAndLogsTheCall() {
        show("Ann", "Ben");
        assertEquals("Ann Ben", rows());
        // Tapping Ann's row logs a new call that appears last, "Ann Ben Ann", so a new call adds a
        // row rather than reusing hers.
        row(0).itemView.performClick();
        assertEquals("Ann Ben Ann", rows());
        row(1).callButton.performClick();
        assertEquals("Ann Ben Ann Ben", rows());
        // Two saved calls plus two placed ones make four stored entries.
        assertEquals(4, RealmHelper.getInstance().getCalls().size());
    }

    @Test
    public void longPressSelectsWithTheCountAsTitle() {
        show("Ann", "Ben");
        // The first long press starts the action mode and selects the row; from then on a plain
        // tap toggles selection instead of calling.
        row(0).itemView.performLongClick();
        assertEquals("1", title());
        assertEquals("[Ann] Ben", rows());
        row(1).itemView.performClick();
        assertEquals("2", title());
        assertEquals("[Ann] [Ben]", rows());
        // The call button during selection must neither change the selection nor log a call, which
        // the final count of 2 confirms.
        row(1).callButton.performClick();
        row(0).itemView.performClick();
        assertEquals("1", title());
        assertEquals("Ann [Ben]", rows());
        // Deselecting the last selected row ends the action mode, so the title becomes null.
        row(1).itemView.performClick();
        assertNull(title());
        assertEquals("Ann Ben", rows());
        assertEquals(2, RealmHelper.getInstance().getCalls().size());
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheSelectedCalls() {
        show("Ann", "Ben", "Cid");
        row(0).itemView.performLongClick();
        row(2).itemView.performClick();
        // Cancel keeps both selections and the action mode.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[Ann] Ben [Cid]", rows());
        // Confirming removes Ann and Cid from the store and the list and ends the mode, leaving
        // only Ben.
        delete(DialogInterface.BUTTON_POSITIVE);
        assertNull(title());
        assertEquals("Ben", rows());
        assertEquals("Ben", RealmHelper.getInstance().getCalls().get(0).getUser().getUserName());
        assertEquals(1, RealmHelper.getInstance().getCalls().size());
    }

    @Test
    public void theSearchBoxFiltersByUserNameUntilItClosesAfterTheScreenTurns() {
        show("Ann", "Ben", "Joanna");
        // recreate rebuilds the activity as a configuration change does, so callsTab has to look
        // up the new fragment and list.
        controller.recreate();
        callsTab();
        MenuItem search = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_item_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("AN", false);
        // "AN" matches Ann and Joanna but not Ben, so the filter ignores case and matches anywhere
        // in the user name.
        assertEquals("Ann Joanna", rows());
        // Collapsing the search view clears the filter and brings back every row.
        search.collapseActionView();
        assertEquals("Ann Ben Joanna", rows());
    }
}
