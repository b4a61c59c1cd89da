/*
 * Shows a non-cancelable dialog holding an image carousel built from a list of ad rows, and the
 * close icon is the only control that dismisses it. The constructor copies the rows and feeds
 * their ad image addresses to the carousel in the same order. A carousel tap is routed back to the
 * matching row through an optional listener, which can be set after construction because it is
 * read at tap time.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.model.BannerModel.RowsBean;
import com.renvifen.hgc.utils.GlideImageLoader;
import com.renvifen.hgc.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>广告弹窗</p>
 */

public class AdvertiseDialog extends Dialog {
    private Banner banner;
    /**
     * Own copy of the rows; carousel position i maps to element i of this list.
     */
    private List<RowsBean> banners = new ArrayList<>();
    private CardView cardView;
    private BannerClickListener listener;

    public AdvertiseDialog(Context context, List<RowsBean> list) {
        super(context, R.style.Dialog_advertise);
        setContentView(R.layout.dialog_advertise);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        banners.clear();
        banners.addAll(list);
        ImageView closeView = (ImageView) findViewById(R.id.iv_close);
        cardView = (CardView) findViewById(R.id.cardview);
        adjustCardHeight();
        banner = (Banner) findViewById(R.id.banner);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        List<String> imgUrlList = new ArrayList<>();
        imgUrlList.clear();
        for (RowsBean item : banners) {
            imgUrlList.add(item.getAd_url());
        }
        banner.setImages(imgUrlList);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (listener != null) {
                    listener.onBannerClick(banners.get(position));
                }
            }
        });
    }

    /**
     * Defers the resize with post, so the width is read after layout rather than in the
     * constructor, where it would still be 0. The height keeps a 560:760 ratio in integer math: a
     * 700 px width gives 700*760/560 = 950.
     */
    private void adjustCardHeight() {
        cardView.post(new Runnable() {
            @Override
            public void run() {
                int cardViewWidth = cardView.getWidth();
                LogUtils.log("width", "width " + cardViewWidth);
                ViewGroup.LayoutParams params = cardView.getLayoutParams();
                int CARDHEIGHT = 760;
                int CARDWIDTH = 560;
                params.height = cardViewWidth * CARDHEIGHT / CARDWIDTH;
                cardView.setLayoutParams(params);
            }
        });
    }


    public interface BannerClickListener {
        void onBannerClick(RowsBean bannerModel);
    }

    /**
     * A null argument is ignored, which leaves any earlier listener in place.
     */
    public void setBannerClickListener(BannerClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }

    }
}
