/*
 * Shows one atom card as a one-item, full-width list, built on BaseAtomFragment. newInstance puts
 * a card and an id into the arguments, and onReadArguments reads them back. onViewCreated then
 * either draws the passed card and asks the presenter to reload by that id, or asks the presenter
 * to select a tab by the id. showAtomCard records the card, tells the presenter and, for status
 * "0", opens the disabled dialog once and sets a flag. When that flag is set, onDestroy posts an
 * AtomChangedEvent, which AtomListFragment answers with a refresh.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AtomCardFragment extends BaseAtomFragment {
    public static final String TAG = AtomCardFragment.class.getSimpleName();

    /**
     * 显示的序列号
     */
    private int atomId = -1;

    /**
     * Set when a card with status "0" is shown and never cleared, so onDestroy will post the
     * change event for that card.
     */
    private boolean needsRefreshOnDestroy = false;
    /**
     * Lets showDisabledDialog open at most once per fragment instance, even when showAtomCard runs
     * again after a reload.
     */
    private boolean hasRequested = false;

    private AtomListModel.RowsBean cardModel;

    public static AtomCardFragment newInstance(AtomListModel.RowsBean atomCardModel,int atomId) {
        Bundle args = new Bundle();
        args.putInt("atomId", atomId);
        args.putSerializable("atomCardModel", atomCardModel);

        AtomCardFragment fragment = new AtomCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // Any failure while reading or casting the arguments is swallowed, so a missing bundle or
        // a wrong type leaves cardModel null and atomId at -1.
        try{
            this.cardModel = (AtomListModel.RowsBean) bundle.getSerializable("atomCardModel");
            this.atomId = bundle.getInt("atomId", -1);
        } catch (Exception exc){
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a card from the arguments, the card is drawn at once and then reloaded by id.
        // Without one, the presenter selects by id instead. Nothing happens before a presenter is
        // attached.
        if (hasPresenter()) {
            if (cardModel != null) {
                showAtomCard(cardModel);
                presenter.removeAtomAt(atomId);
            } else {
                presenter.selectTab(atomId);
            }
        }
    }

    @Override
    protected void onViewBound(View view) {
        hideHeadViews();
        super.onViewBound(view);

        // The only card in the list spans the full list width.
        atomCardAdapter.setFullWidth(true);
    }

    @Override
    public void showAtomCard(AtomListModel.RowsBean atomCard) {
        if (atomCard != null) {
            // A fresh one-element list is handed to the adapter, so the list always shows exactly
            // this card, replacing any earlier one.
            List<AtomListModel.RowsBean> cards = new ArrayList<>();
            cards.clear();
            cards.add(atomCard);

            cardModel = atomCard;
            atomCardAdapter.setNewData(cards);

            if (hasPresenter()) {
                presenter.onAtomSelected(atomCard);
            }

            //  未激活需要弹窗
            String atomStatus = atomCard.getStatus();
            // Status "0" sets the destroy-time flag every time, but shows the dialog only on the
            // first occurrence. A null or empty status skips both.
            if (!TextUtils.isEmpty(atomStatus) && atomStatus.equals("0")) {
                needsRefreshOnDestroy = true;//需要实时回退刷新标志
                cardModel = atomCard;
                if (!hasRequested) {
                    hasRequested = true;
                    showDisabledDialog();
                }
            }
        }
    }

    @Override
    void initSubViews() {
        // The horizontal layout has pull-refresh and load-more turned off. Pull-to-refresh for
        // this screen goes through refreshLayout, which onAfterViews wires up.
        refreshLayoutHorizontal.setEnableRefresh(false);
        refreshLayoutHorizontal.setEnableLoadMore(false);
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The card is reloaded only when the network is up, a presenter exists and the id
                // is known. In every other case the spinner is stopped at once, and when offline a
                // network error is also shown.
                if (AppUtils.isNetworkAvailable((Context) getActivity())) {
                    if (hasPresenter() && atomId != -1) {
                        presenter.removeAtomAt(atomId);
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                    showNetworkError();
                }
            }
        });
    }

    @Subscribe
    public void onAfterOperatorAtomOtto(AtomChangedEvent otto) {
        // Reloads using the event's atom id, not this fragment's atomId. The event is ignored
        // while tabAtomChildAdapter has no items.
        if (otto != null && presenter != null && tabAtomChildAdapter.getItemCount() != 0) {
            presenter.removeAtomAt(otto.getAtomId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Only when a not-activated card was shown. The event carries that card's vehicle number
        // and atom id, and is posted before this fragment unregisters from the bus.
        if (needsRefreshOnDestroy) {
            if (cardModel != null){
                EventBus.getInstance().post(new AtomChangedEvent(cardModel.getVehicleNo(), cardModel.getAtomId()));
            }
        }
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
