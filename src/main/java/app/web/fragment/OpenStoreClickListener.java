/*
 * A click swaps a new PostFragment into the webView_store container through a fragment
 * transaction, then hides the owning StoreFragment's post button.
 */
package app.web.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.adtek.yaamoo.R;

final class OpenStoreClickListener implements View.OnClickListener {
    final StoreFragment owner;

    OpenStoreClickListener(StoreFragment storeFragment) {
        owner = storeFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fragmentManager = owner.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.webView_store, new PostFragment());
        fragmentTransaction.commit();
        // The button stays hidden after the swap; this listener never shows it again.
        StoreFragment.getPostButton(owner).setVisibility(View.INVISIBLE);
    }
}
