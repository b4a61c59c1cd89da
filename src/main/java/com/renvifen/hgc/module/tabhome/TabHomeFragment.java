/*
 * Home tab container. It puts a head fragment and a message list fragment into child containers
 * and shows an affiliated-message row above them. An AffiliatedMsgPresenter answers through
 * showResult, showDefaultHead and showHYHead. Event bus events drive reloads: affiliated events
 * are merged into one delayed refresh through the handler, and head events reload the head data
 * directly. The fragment registers on the bus in onCreate and unregisters in onDestroy, and
 * onResume reloads both parts every time the tab comes back.
 */
package com.renvifen.hgc.module.tabhome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.AffiliatedRefreshEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.TabHomeHeadRefreshEvent;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.msg.AffiliatedMsgActivity;
import com.squareup.otto.Subscribe;

public class TabHomeFragment extends BaseMvpFragment<TabHomeExtraContract.Presenter>
        implements TabHomeExtraContract.View2 {

    public static final String TAG = TabHomeFragment.class.getSimpleName();
    @Bind(R.id.rl_affiliated)
    RelativeLayout rlAffiliated;
    @Bind(R.id.tv_affiliated_tip)
    TextView tvAffiliatedTip;

    // what 18: delayed refresh of the affiliated tip
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    // After onDestroy the presenter is null, so a late message does nothing.
                    if (presenter != null) {
                        presenter.refresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * replace removes whatever is in layout_content, so repeated calls still leave a single
     * message fragment.
     */
    private void addContentFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_content, HomeMsgFragment.newInstance());
        transaction.commit();
    }

    /**
     * showHYHead uses the same container, so whichever head method runs last decides the head
     * shown.
     */
    @Override
    public void showDefaultHead() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_head_content, TabHomeHeadFragment.newInstance());
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void onViewBound(View rootView) {
        // The presenter is created before super.onViewBound runs, and this method does not keep
        // the instance.
        new AffiliatedMsgPresenter(getActivity(), this);
        super.onViewBound(rootView);
        addContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new events during teardown. Pending what-18 messages are then
        // removed and the handler is nulled, so onRefreshAffiliatedOtto stops scheduling, and the
        // presenter is detached and dropped.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(18);
            handler = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe
    public void onRefreshAffiliatedOtto(AffiliatedRefreshEvent event) {
        if (handler != null && event != null) {
            // Each event cancels the pending refresh and schedules a new one 500 ms later. For
            // example, three events 200 ms apart give a single refresh 500 ms after the last one.
            handler.removeMessages(18);
            handler.sendEmptyMessageDelayed(18, 500L);
        }
    }

    @Subscribe
    public void onRefreshTabHomeHeadUIOtto(TabHomeHeadRefreshEvent event) {
        if (event != null && hasPresenter()) {
            presenter.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadData();
            presenter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasPresenter()) {
            presenter.start();
        }
    }

    @Override
    public void showResult(boolean isAffiliated, String title) {
        // The row is shown only when the user is affiliated. A null or empty title becomes empty
        // text.
        rlAffiliated.setVisibility(isAffiliated ? View.VISIBLE : View.GONE);
        tvAffiliatedTip.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void showHYHead() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_head_content, TabHomeHYHeadFragment.newInstance());
        transaction.commit();
    }

    @OnClick({R.id.rl_affiliated})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_affiliated:
                AffiliatedMsgActivity.start(getActivity());
                break;
            default:
                break;

        }
    }
}
