/*
 * Hosts the searchable vehicle list together with a fast-search suggestion fragment. onCreate
 * creates the list fragment and its presenter and adds the fragment to the content container. It
 * then looks up the fast-search fragment declared in the layout. While the activity is registered
 * on the event bus, BooleanValueHolder events posted from the list fragment's search show or hide
 * that fast-search fragment.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.BooleanValueHolder;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class SearchProviderAtomActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private ProviderAtomFastSearchFragment fastSearchFragment;

    /**
     * Starts the screen without extras, so the list begins with an empty keyword.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchProviderAtomActivity.class);
        context.startActivity(intent);
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Looks up the fast-search fragment declared in the layout; the event handler checks it
        // for null before use.
        fastSearchFragment = (ProviderAtomFastSearchFragment) fragmentManager.findFragmentById(R.id.fag_fast_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_atom_fast_search);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        ProviderListFragment tabProviderFragment = ProviderListFragment.newInstance();
        // The presenter attaches itself to the new fragment through setPresenter in its
        // constructor.
        new ProviderListPresenter(tabProviderFragment, SearchProviderAtomActivity.this, AppSchedulers.getInstance());
        FragmentUtil.addFragment(getSupportFragmentManager(), tabProviderFragment, R.id.layout_content);
        // Runs after setContentView, because the lookup needs the fragment declared in the layout.
        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void showOrHideFastSearchFragment(BooleanValueHolder holder) {
        if (holder != null && fastSearchFragment != null) {
            // true (empty search text) shows the suggestions, and false (text entered) hides them.
            if (holder.getValue()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fastSearchFragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(fastSearchFragment);
                transaction.commit();
            }
        }
    }
}
