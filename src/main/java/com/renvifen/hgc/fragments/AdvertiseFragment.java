/*
 * Shows an advertisement with a short countdown, then hands off to the main screen or the login
 * screen. onViewCreated reads the image and link URLs from the arguments and passes them to
 * showAdvertisement. That method records the show time and moves straight on if there is no URL or
 * no cached bitmap for it. Otherwise a Handler ticks message 2 to update the countdown label until
 * the time runs out; tapping the label skips at once, and tapping the image opens the link in a
 * web page whose return (request 51) also skips. skipAdvertisement picks the next screen from the
 * keep-login setting and finishes the host activity.
 */
package com.renvifen.hgc.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.BitmapCache;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DateUtils;
import com.renvifen.hgc.utils.LogUtils;

/**
 * 广告页面
 */
public class AdvertiseFragment extends BaseFragment {
    public static final String TAG = AdvertiseFragment.class.getSimpleName();
    /**
     * Counted down by intervalMillis on each tick; with 3000 and 1000 the ticks leave 2000, 1000
     * and 0.
     */
    public int remainingMillis = 3 * 1000;// 剩余总毫秒数
    public int intervalMillis = 1 * 1000;// 间隔的时间
    @Bind(R.id.img_advertise)
    ImageView imgAdvertise;
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    /**
     * Only message what 2 is handled; each one is a countdown tick and schedules the next until
     * the time runs out.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    remainingMillis = remainingMillis - intervalMillis;
                    LogUtils.log(TAG, "interval one second " + remainingMillis);
                    // At 2000 the label reads 2 and at 1000 it reads 1; at 0 it still reads 1
                    // rather than 0, just before the skip.
                    String times = String.valueOf(remainingMillis == 0 ? 1 : remainingMillis / intervalMillis);
                    String count_down_time = String.format(getString(R.string.activity_login_advertise_count_down_time), times);
                    tv_count_down.setText(count_down_time);
                    if (remainingMillis > 0) {
                        countDownHandler.sendEmptyMessageDelayed(2, intervalMillis);
                    } else {
                        skipAdvertisement();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Either URL may be null or empty; loadArguments falls back to empty strings, and an empty
     * image URL leads to an immediate skip.
     */
    public static AdvertiseFragment newInstance(String advertiseUrl, String linkUrl) {
        Bundle args = new Bundle();
        args.putString("advertiseUrl", advertiseUrl);
        args.putString("linkUrl", linkUrl);
        AdvertiseFragment fragment = new AdvertiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes arguments were set, as newInstance does.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        String advertiseUrl = args.getString("advertiseUrl", "");
        String linkUrl = args.getString("linkUrl", "");
        showAdvertisement(advertiseUrl, linkUrl);
    }

    private void showAdvertisement(final String advertiseUrl, final String linkUrl) {

        try {
            // The show time is saved before the checks below, so it is recorded even when the
            // advertisement is skipped.
            String lastShowAdvertiseTime = DateUtils.formatDate(System.currentTimeMillis());
            ConstantPrefs.setLastShowAdvertiseTime(getActivity(), lastShowAdvertiseTime);
            // The image is shown only when a bitmap is already held in BitmapCache under the same
            // URL key.
            if (TextUtils.isEmpty(advertiseUrl) || BitmapCache.getInstance().getBitmap(advertiseUrl) == null) {
                skipAdvertisement();
                return;
            }
            String times = String.valueOf(remainingMillis / intervalMillis);
            String count_down_time = String.format(getString(R.string.activity_login_advertise_count_down_time), times);
            tv_count_down.setVisibility(View.VISIBLE);
            tv_count_down.setText(count_down_time);
            // The first tick waits 2 seconds rather than intervalMillis, so the label shows 3 for
            // 2 s, then 2, then 1, and the skip comes about 4 seconds after display.
            countDownHandler.sendEmptyMessageDelayed(2, 2 * 1000);
            Glide.with(getActivity()).load(advertiseUrl).into(imgAdvertise);
            tv_count_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the pending tick so the countdown cannot call skipAdvertisement a
                    // second time.
                    countDownHandler.removeMessages(2);
                    tv_count_down.setVisibility(View.GONE);
                    skipAdvertisement();
                }
            });

            imgAdvertise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // Stops the countdown while the web page is open; onActivityResult with 51
                        // moves on when it returns. With no link the tap does nothing and the
                        // countdown keeps running.
                        countDownHandler.removeMessages(2);
                        Intent intentAdvertise = new Intent(getActivity(), ImproveWebViewActivity.class);
                        intentAdvertise.putExtra("mOriginalUrl", linkUrl);
                        startActivityForResult(intentAdvertise, 51);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception during setup falls back to skipping, so the user still leaves this
            // screen.
            LogUtils.log(TAG, "Exception " + e.toString());
            skipAdvertisement();
        }
    }

    private void skipAdvertisement() {
        // Users with kept login status go straight to MainActivity; everyone else goes through
        // LoginActivity.
        if(ConstantPrefs.isKeepLoginStatus(getActivity())){
            startActivity(new Intent(getActivity(), MainActivity.class));
        }else {
            LoginActivity.start(getActivity());
        }
        getActivity().finish();
        // Uses no enter animation and a fade-out as the exit animation for the finishing activity.
        getActivity().overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51) {
            skipAdvertisement();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_advertise, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 2 stops a pending tick from navigating after the fragment is destroyed;
        // the null check covers a repeated call.
        if (null != countDownHandler) {
            countDownHandler.removeMessages(2);
            countDownHandler = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are loaded here, after onCreateView has bound the views, because
        // showAdvertisement writes to them.
        loadArguments();
    }
}
