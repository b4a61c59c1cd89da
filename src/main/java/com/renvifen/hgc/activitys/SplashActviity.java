/*
 * Splash and guide screen. It shows a swipeable banner of guide images when the launching intent
 * carries "guide_urls", and otherwise a default image with an enter button. The banner's enter
 * view and the button both lead to enterApp. enterApp records the current app version as the guide
 * version, opens MainActivity if login is kept or LoginActivity otherwise, and finishes. onCreate
 * binds views and hides the defaults before setupBanner decides what to show.
 */
package com.renvifen.hgc.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActviity extends BaseActivity {
    private static final String TAG = SplashActviity.class.getSimpleName();
    @Bind(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @Bind(R.id.img_default)
    ImageView imgDefault;
    @Bind(R.id.btn_guide_enter)
    TextView btnGuideEnter;


    private void hideDefaultViews() {
        imgDefault.setVisibility(View.GONE);
        btnGuideEnter.setVisibility(View.GONE);
    }

    private void setupGuide() {
        setupBanner();
    }


    @SuppressWarnings("Duplicates")
    private void enterApp() {
        // The version is saved before navigating, on both the banner path and the button path.
        ConstantPrefs.setShowGuideVersion(SplashActviity.this, DeviceUtils.getAppVersion(SplashActviity.this));
        //app默认登录进来
        if (ConstantPrefs.isKeepLoginStatus(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LoginActivity.start(this);
        }
        finish();
    }


    public void setupBanner() {
        try {
            // A null or empty list shows the default image and button instead of the banner.
            ArrayList<String> urls = getIntent().getStringArrayListExtra("guide_urls");
            if (urls != null && !urls.isEmpty()) {
                List<String> images = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                for (String url : urls) {
                    images.add(url);
                    // One empty caption per image keeps the two lists passed to setData the same
                    // length.
                    texts.add("");
                }
                bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                        // The app start icon is used as both the placeholder and the error image,
                        // so a failed load still fills the page.
                        Glide.with(getApplicationContext()).load(model).placeholder(R.mipmap.icon_app_start).centerCrop()
                              .dontAnimate().error(R.mipmap.icon_app_start).into(itemView);
                    }
                });
                bannerGuideContent.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
                    @Override
                    public void onClickEnterOrSkip() {
                        enterApp();
                    }
                });
                bannerGuideContent.setData(images, texts);
            } else {
                imgDefault.setVisibility(View.VISIBLE);
                btnGuideEnter.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            enterApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(SplashActviity.this);
        // The defaults are hidden first, and setupBanner shows them again only when there are no
        // guide URLs.
        hideDefaultViews();

        setupGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_guide_enter)
    public void onClick() {
        enterApp();
    }
}
