package app.web.fragment;

import android.support.design.widget.ra;
import android.support.v4.app.J;
import android.support.v4.app.u;
import android.view.View;

import com.adtek.yaamoo.R;

final class OpenStoreClickListener implements View.OnClickListener {
    final StoreFragment owner;

    OpenStoreClickListener(StoreFragment storeFragment) {
        owner = storeFragment;
    }

    @Override
    public final void onClick(View view) {
        u fragmentManager = owner.B();
        J fragmentTransaction = fragmentManager.a();
        PostFragment postFragment = new PostFragment();
        fragmentTransaction.b(R.id.webView_store, postFragment);
        fragmentTransaction.a();
        ra button = StoreFragment.getPostButton(owner);
        button.setVisibility(View.INVISIBLE);
    }
}
