/*
 * Screen that searches users by phone number and returns the chosen one. Typed keys go through
 * onSearch, which clears the list and hands the key to the presenter. The presenter fills the list
 * and toggles result visibility through setHasData. Tapping a row posts a RowsBeanHolder on the
 * app EventBus, marks that customer selected and closes the activity. The customer id passed to
 * newInstance marks the preselected row in the adapter.
 */
package com.renvifen.hgc.module.createatom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.SearchUserInfoAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.RowsBeanHolder;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.module.base.BaseSearchRecyclerFragment;

import java.util.ArrayList;

/**
 * 按手机号搜索人员
 */
public class SearchUserFragment
        extends BaseSearchRecyclerFragment<SearchUserContract.Presenter,
        SearchUserInfoModel.RowsBean>
        implements SearchUserContract.View2 {

    /**
     * Customer id read from the arguments in onCreate, or -1 when absent. It is handed to the
     * adapter as the initially selected customer.
     */
    private int customId;

    public static SearchUserFragment newInstance(StepSelectAtomUserModel model, int customId) {
        Bundle args = new Bundle();
        args.putSerializable("stepSelectAtomUserModel", model);
        args.putInt("customId", customId);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onModelClick(SearchUserInfoModel.RowsBean model, int position) {
        // The holder is posted before the null check, so a null model is still sent.
        EventBus.getInstance().post(new RowsBeanHolder(model));

        if (model != null && adapter instanceof SearchUserInfoAdapter) {
            ((SearchUserInfoAdapter) adapter).setSelectedCustomerId(model.getCustomerId());
            adapter.notifyDataSetChanged();
        }

        // The activity is finished without a result intent; the choice leaves this screen only
        // through the EventBus post.
        getActivity().finish();
    }

    @Override
    public boolean isViewAdded() {
        return this.isAdded();
    }

    @Override
    public void setHasData(boolean hasData) {
        setResultVisible(hasData);
    }

    @Override
    protected void onSearch(String key) {
        // An empty key resets the list to empty, shows empty-layout state 5 and hides results
        // without any request. All of this happens only when the adapter exists.
        if (TextUtils.isEmpty(key)) {
            if (adapter != null) {
                adapter.setNewData(new ArrayList<SearchUserInfoModel.RowsBean>());
                emptyLayout.setErrorUI(5);
                setResultVisible(false);
            }
            return;
        }
        // A non-empty key also starts from an empty list in state 1 with results hidden; they
        // reappear only when the presenter calls setHasData(true). The presenter ignores keys that
        // are not 11 characters long, so typing "138" leaves the list empty in state 1.
        adapter.setNewData(new ArrayList<SearchUserInfoModel.RowsBean>());
        emptyLayout.setErrorUI(1);
        setResultVisible(false);
        if (presenter != null) {
            presenter.onSearchPhone(key);
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void initView() {
        super.initView();
        // Restricts the search box to numeric input and lets the keyboard's search action submit,
        // to suit the phone-number search.
        setNumericInput();
        setImeSearchAction();
    }

    @Override
    protected String getSearchHint() {
        return "请输入11位手机号";
    }

    @Override
    protected void onCancelSearch() {
        getActivity().finish();
    }

    @Override
    protected BaseQuickAdapter<SearchUserInfoModel.RowsBean, BaseViewHolder> createAdapter() {
        SearchUserInfoAdapter searchUserInfoAdapter = new SearchUserInfoAdapter(R.layout
                .item_select_create_atom_for_who, new ArrayList<SearchUserInfoModel.RowsBean>
                ());
        // Marks the customer id from the arguments as selected in the new, empty adapter.
        searchUserInfoAdapter.setSelectedCustomerId(customId);
        return searchUserInfoAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the argument is missing.
        customId = getArguments().getInt("customId", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's running request and drops the reference, so any later onSearch
        // skips the presenter.
        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
