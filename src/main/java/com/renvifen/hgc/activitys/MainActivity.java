/*
 * Shows one of four tab fragments in a single container, switching by show and hide so hidden tabs
 * keep their views and state. onCreate counts this instance and sets the open-main flag, and
 * registers on the shared Otto bus. It then restores or creates the fragments before the tab bar
 * needs them, registers a connectivity receiver, sets the push alias, requests home banners and
 * checks the launch intent for the guide flag; onNewIntent repeats only that last check. onDestroy
 * undoes each step in turn, and a ReloginEvent from the bus replaces the whole task with the login
 * screen.
 */
package com.renvifen.hgc.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EmptyMarkerV;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.ReloginEvent;
import com.renvifen.hgc.model.BannerModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.module.tabatom.TabAtomFragment;
import com.renvifen.hgc.module.tabfind.TabFindProviderFragment;
import com.renvifen.hgc.module.tabhome.TabHomeFragment;
import com.renvifen.hgc.module.tabme.TabMeFragment;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.receivers.NetWorkBroadcastReceiver;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.AdvertiseDialog;
import com.squareup.otto.Subscribe;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 主页: hosts the four tabs (home, atom, find, me) above a bottom tab bar. Reselecting the atom
 * tab posts EmptyMarkerV. While this screen exists, ConstantPrefs isOpenMain is true.
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Index i is at once the tab position, the slot in fragments and the tag stored by the
     * FragmentManager, so this order must match the tabs added in initTabs.
     */
    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_atom", "tab_find", "tab_me"};
    /**
     * Second tab, matching "tab_atom" at index 1 and the fragment in fragments[1].
     */
    private static final int TAB_ATOM = 1;
    /**
     * A CLEAR_TOP start can create the new instance before the old one is destroyed, so the flag
     * follows the number of live instances.
     */
    private static int openCount = 0;

    private TabLayout tabLayout;
    /**
     * One slot per tab, filled by initFragments before showTab first reads it.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means nothing is shown yet, so the first showTab(0) is not skipped by its equality check.
     */
    private int currentTab = -1;
    private NetWorkBroadcastReceiver netWorkReceiver;
    /**
     * Holds the banner request so onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept so the banner click and onDestroy can dismiss the dialog that was last shown.
     */
    private AdvertiseDialog advertiseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Example: an old instance is alive (count 1), a new one is created (2), then the old one
        // is destroyed (1), so the flag stays true.
        openCount++;
        ConstantPrefs.setOpenMain(this, true);
        EventBus.getInstance().register(this);

        // Must run before initTabs, whose showTab(0) dereferences every slot and would throw on a
        // null fragment.
        initFragments();
        initTabs();
        registerNetworkReceiver();
        setPushAlias();
        loadHomeBanners();
        showGuideAuthIfNeeded(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent instead of the launch intent.
        setIntent(intent);
        showGuideAuthIfNeeded(intent);
    }

    /**
     * LoginFragment passes isNeedShowGuideAuth when the user who just registered is not verified
     * yet; the guide then shows "skip" instead of "cancel".
     */
    private void showGuideAuthIfNeeded(Intent intent) {
        if (intent != null && intent.getBooleanExtra("isNeedShowGuideAuth", false)) {
            // Removed before opening the guide so the same Intent object opens it only once.
            intent.removeExtra("isNeedShowGuideAuth");
            GuideAuthActivity.startNeedGuide(this, true);
        }
    }

    /**
     * Fragments kept by the FragmentManager across recreation are reused.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // Null when no fragment with that tag exists, as on a first start; after recreation it
            // is the restored fragment.
            fragments[i] = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
        }
        // A new fragment is made only for an empty slot, so a restored fragment never gets a
        // second one under the same tag.
        if (fragments[0] == null) fragments[0] = new TabHomeFragment();
        if (fragments[1] == null) fragments[1] = new TabAtomFragment();
        if (fragments[2] == null) fragments[2] = new TabFindProviderFragment();
        if (fragments[3] == null) fragments[3] = new TabMeFragment();
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tl_main_tabs);
        // Tabs are added in FRAGMENT_TAGS order, so getPosition() doubles as the index into
        // fragments.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.b1_tab_home));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.b1_tab_atom));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.b1_tab_find));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.b1_tab_me));
        // TabLayout selects the first tab added to an empty bar, before this listener exists, so
        // that selection never reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 当 TabAtomFragment 已显示，再点击 TabAtomFragment
                if (tab.getPosition() == TAB_ATOM) {
                    // Only a reselect of the atom tab posts; reselecting the other tabs does
                    // nothing.
                    EventBus.getInstance().post(new EmptyMarkerV());
                }
            }
        });
        // Shows the home tab explicitly, because the automatic first selection was not reported to
        // the listener.
        showTab(0);
    }

    private void showTab(int position) {
        // No transaction when the requested tab is already the current one.
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == position) {
                // A fragment is added, under its tag, only the first time its tab is shown; tabs
                // never opened are never added.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_content, fragment, FRAGMENT_TAGS[i]);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Unlike commit, this does not throw once the state has been saved; a change made then may
        // be lost on restore.
        transaction.commitAllowingStateLoss();
        // Updated right after scheduling the commit, so the guard above compares with the
        // requested tab rather than the one on screen.
        currentTab = position;
    }

    /**
     * Registered here at run time; a lost connection shows the network toast.
     */
    private void registerNetworkReceiver() {
        netWorkReceiver = new NetWorkBroadcastReceiver();
        netWorkReceiver.setNetworkChangeListener(new NetWorkBroadcastReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean isConnected) {
                // Only a lost connection is acted on; regaining one does nothing.
                if (!isConnected) {
                    ToastUtils.showNetworkDisconnectedToast(MainActivity.this);
                }
            }
        });
        // Paired with the single unregisterReceiver call in onDestroy.
        registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Pushes go to the logged-in account; SettingPresenter deletes this alias on logout.
     */
    private void setPushAlias() {
        String account = ConstantPrefs.getCacheAccount(this);
        // No alias is set when no account is cached.
        if (!TextUtils.isEmpty(account)) {
            JPushInterface.setAlias(getApplicationContext(), 0, account);
        }
    }

    /**
     * 首页广告弹窗: shown when the home banner list is not empty. A banner with a link opens it.
     */
    private void loadHomeBanners() {
        // The request runs on the io scheduler and delivers on the main thread, where the dialog
        // can be created.
        Disposable disposable = ApiClient.getInstance(this).createService(ApiService.class)
                .getHomeBanners()
                .subscribeOn(AppSchedulers.getInstance().ioScheduler())
                .observeOn(AppSchedulers.getInstance().mainThreadScheduler())
                .subscribe(new Consumer<HttpStatus<BannerModel>>() {
                    @Override
                    public void accept(HttpStatus<BannerModel> result) {
                        // No dialog for a finishing screen, or when the result, its data or its
                        // rows are null, or the rows are empty.
                        if (isFinishing() || result == null || result.getDatas() == null
                                || result.getDatas().getRows() == null || result.getDatas().getRows().isEmpty()) {
                            return;
                        }
                        showAdvertiseDialog(result.getDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request is only logged; the user sees nothing.
                        LogUtils.log(TAG, "getHomeBanners " + throwable.getMessage());
                    }
                });
        // onDestroy clears this, so a late response cannot reach accept after the activity is
        // gone.
        disposables.add(disposable);
    }

    private void showAdvertiseDialog(BannerModel bannerModel) {
        // Each call builds a new dialog and overwrites the field.
        advertiseDialog = new AdvertiseDialog(this, bannerModel.getRows());
        advertiseDialog.setBannerClickListener(new AdvertiseDialog.BannerClickListener() {
            @Override
            public void onBannerClick(BannerModel.RowsBean banner) {
                String linkUrl = banner.getLink_url();
                // With a link, the dialog is dismissed and the web screen opens that URL; a banner
                // with no link is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(linkUrl)) {
                    advertiseDialog.dismiss();
                    ImproveWebViewActivity.start(MainActivity.this, linkUrl);
                }
            }
        });
        advertiseDialog.show();
    }

    /**
     * Posted by EmptyLayout and H5DetailFragment when the token is invalid and the user taps
     * re-login.
     */
    @Subscribe
    public void onReloginOtto(ReloginEvent event) {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the task, this one included, so
        // LoginActivity becomes its only screen and this onDestroy runs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The flag turns false only when no instance is left.
        openCount--;
        ConstantPrefs.setOpenMain(this, openCount > 0);
        EventBus.getInstance().unregister(this);
        // Disposes the pending banner request.
        disposables.clear();
        // Dismissing a showing dialog avoids a leaked window when the activity goes away.
        if (advertiseDialog != null && advertiseDialog.isShowing()) {
            advertiseDialog.dismiss();
        }
        if (netWorkReceiver != null) {
            // Nulled after unregistering so the receiver is never unregistered twice.
            unregisterReceiver(netWorkReceiver);
            netWorkReceiver = null;
        }
        // Super is called last, after all the cleanup above.
        super.onDestroy();
    }
}
