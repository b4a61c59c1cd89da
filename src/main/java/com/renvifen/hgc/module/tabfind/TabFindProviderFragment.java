/*
 * Shows the find tab: a three-column item grid and an image banner under a fixed title.
 * onViewBound creates the TabFindPresenter and the grid adapter, and onAfterViews hooks up grid
 * clicks, which needs tabFindAdapter to exist already. onViewCreated calls presenter.start to fill
 * both the grid and the banner. The presenter answers through the show methods, which start map,
 * gas-detail, H5 and web activities. onDestroy unbinds the views, unregisters from the EventBus,
 * then detaches and drops the presenter.
 */
package com.renvifen.hgc.module.tabfind;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.TabFindProviderAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.BannerModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.map.MapActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.GlideImageLoader;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TabFindProviderFragment extends BaseMvpFragment<TabFindContract.Presenter> implements TabFindContract.View2 {


    @Bind(R.id.fake_status_bar)
    View mFakeStatusBar;
    @Bind(R.id.rv_find)
    RecyclerView rvFind;
    private TabFindProviderAdapter tabFindAdapter;

    @Bind(R.id.tv_home_titile)
    TextView tvHomeTitle;


    @Bind(R.id.cardview)
    CardView cardview;


    @Bind(R.id.banner)
    Banner banner;


    /**
     * Holds the latest banner rows. Banner click positions index into this list, so its order must
     * match the image list passed to the banner.
     */
    private List<BannerModel.RowsBean> bannerRows = new ArrayList<>();

    private void setupRecycler() {
        // The adapter starts empty, and showFindItems later replaces its data.
        tabFindAdapter = new TabFindProviderAdapter(R.layout.item_tab_find_provider_content, new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvFind.setLayoutManager(manager);
        rvFind.setAdapter(tabFindAdapter);
    }


    @Override
    public void showMapPage() {
        String id = "";
        MapActivity.start(getActivity(), id);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        mFakeStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_ffff));
        tvHomeTitle.setText("发现");
        // the presenter registers itself through setPresenter
        new TabFindPresenter(this, getActivity(), AppSchedulers.getInstance());
        setupRecycler();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_find_provider;
    }


    @Override
    public boolean isAttached() {
        // Uses isAdded, so the presenter sees false once the fragment is no longer added to its
        // activity.
        return isAdded();
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void setPresenter(TabFindContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showGasDetail(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void showFindItems(List<TabFindModel> findList) {
        tabFindAdapter.setNewData(findList);
    }

    @Override
    public void showGasDetailPage(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void showBanners(List<BannerModel.RowsBean> datas) {
        // The height is set inside post so it runs after layout, when getWidth returns the
        // measured width instead of 0. Height follows a 686:360 ratio with integer division: a
        // card 1080 px wide gets 1080*360/686 = 566 px.
        cardview.setVisibility(View.VISIBLE); // 只有有了广告的时候才显示广告区域空间
        cardview.post(new Runnable() {
            @Override
            public void run() {
                int width = cardview.getWidth();
                LogUtils.log("width", "width " + width);
                ViewGroup.LayoutParams lp = cardview.getLayoutParams();
                lp.height = width * (360) / 686;
                cardview.setLayoutParams(lp);
            }
        });
        // The rows are copied before the image URLs are built, so image order and click positions
        // match.
        bannerRows.clear();
        bannerRows.addAll(datas);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        List<String> imgs = new ArrayList<>();
        imgs.clear();
        for (BannerModel.RowsBean data : bannerRows) {
            imgs.add(data.getAd_url());
        }
        banner.setImages(imgs);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        //点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes into bannerRows. An empty link is ignored; any other link
                // goes through openUrl, which checks real-name auth first.
                BannerModel.RowsBean bannerModel = bannerRows.get(position);
                String linkUrl = bannerModel.getLink_url();
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (hasPresenter()) {
                        presenter.openUrl(getActivity(), linkUrl);
                    }
                }
            }
        });

    }


    @Override
    public void showH5Page(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void showMessage3(String url) {
    }


    @Override
    public void showWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }


    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        tabFindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item goes to openFindItem, where the auth check and class-id routing
                // happen.
                presenter.openFindItem(getActivity(), tabFindAdapter.getItem(position));
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
        // detachView clears the presenter's subscriptions, so pending requests stop calling back.
        // Nulling the field makes later presenter checks in this fragment fail.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter created in onViewBound starts the grid and banner loading here.
        if (presenter != null) {
            presenter.start();
        }
    }


}
