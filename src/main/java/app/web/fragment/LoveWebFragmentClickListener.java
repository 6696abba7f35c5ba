/*
 * When the attached view is clicked, this swaps the love web container for a new LoveProFragment
 * and hides LoveFragment's post-ad button.
 */
package app.web.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.adtek.yaamoo.R;

final class LoveWebFragmentClickListener implements View.OnClickListener {
    final LoveFragment fragment;

    LoveWebFragmentClickListener(LoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment fills R.id.webView_love. No back-stack entry is added,
        // so the fragment manager's Back does not restore the old fragment.
        fragmentTransaction.replace(R.id.webView_love, new LoveProFragment());
        fragmentTransaction.commit();
        // The button is hidden at once, while the commit above runs later on the main thread.
        LoveFragment.getPostAdButton(fragment).setVisibility(View.INVISIBLE);

    }
}
