/*
 * A title bar whose back icon, title, extra text and extra icon come from an inflated layout and
 * stay hidden until a chainable setter reveals and fills them. Each setter looks its child view up
 * again and keeps it in a field. The click-listener methods read those fields, so a view's setter
 * must run before its listener is attached. A listener is installed only if its view is visible at
 * that moment.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.LogUtils;

public class MyTitleBar extends RelativeLayout {

    private static final String TAG = MyTitleBar.class.getSimpleName();

    private TextView titleText;
    private TextView otherText;
    private ImageView backIcon;
    private ImageView otherIcon;
    private Context context;

    private View.OnClickListener backClickListener;
    private View.OnClickListener otherClickListener;
    private View.OnClickListener textClickListener;

    private int titleColor = 0xFFFFFF;
    private int imageColor = 0xFFFFFF;
    private int otherTextColor = 0xFFFFFF;

    public MyTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the layout's views children of this bar, so the later
        // findViewById calls on this find them.
        inflater.inflate(R.layout.view_my_titilebar, this, true);
        this.context = context;
        if (this.isInEditMode()) {
            LogUtils.log(TAG, "MyTitleBar isInEditMode is true");
        }
    }

    /**
     * 显示返回键
     */
    public MyTitleBar showBackIcon() {
        // This assigns backIcon, which setBackClickListener reads, so this method must run first.
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.mipmap.icon_custom_back);
        return this;
    }

    /**
     * 其他文本颜色
     */
    public MyTitleBar setOtherTextColor(int color) {
        // Unlike setOtherText, this leaves the text hidden but still assigns otherText for
        // setOnTvOterClickListener.
        otherText = (TextView) findViewById(R.id.tv_other_content);
        if (otherText != null) {
            otherText.setTextColor(color);
        }
        return this;
    }

    /**
     * 返回键点击监听
     */
    public MyTitleBar setBackClickListener(final View.OnClickListener listener) {
        this.backClickListener = listener;
        // The icon must already be visible through showBackIcon; otherwise no click listener is
        // installed and the call only stores the listener.
        if (backIcon.getVisibility() == View.VISIBLE) {
            backIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        return this;
    }

    /**
     * 其他文本
     */
    public MyTitleBar setOtherText(String msg) {
        otherText = (TextView) findViewById(R.id.tv_other_content);
        otherText.setVisibility(VISIBLE);
        otherText.setText(msg);
        return this;
    }

    /**
     * 其他图标
     */
    public MyTitleBar setOtherIcon(int id) {
        otherIcon = (ImageView) findViewById(R.id.iv_other);
        otherIcon.setVisibility(VISIBLE);
        otherIcon.setImageResource(id);
        return this;
    }

    /**
     * 标题设置
     */
    public MyTitleBar setTitle(String title) {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        return this;
    }

    public ImageView getIvOtherViewId(){
        // This also makes the icon visible, so it can serve as the setup step before
        // setOnImgOterClickListener.
        otherIcon = (ImageView) findViewById(R.id.iv_other);
        otherIcon.setVisibility(View.VISIBLE);
        return otherIcon;
    }

    public void setImgOtherVisible(int visible){
        // Does nothing until setOtherIcon or getIvOtherViewId has assigned otherIcon.
        if(otherIcon!=null){
            otherIcon.setVisibility(visible);
        }
    }

    public void setOnImgOterClickListener(final View.OnClickListener listener) {
        this.otherClickListener = listener;
        // otherIcon must be assigned and visible beforehand, through setOtherIcon or
        // getIvOtherViewId. Hiding it later with setImgOtherVisible keeps the installed listener.
        if(otherIcon.getVisibility()== View.VISIBLE){
            otherIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }
    public void setOnTvOterClickListener(final View.OnClickListener listener) {
        this.textClickListener = listener;
        // otherText must be assigned beforehand, and a listener is installed only after
        // setOtherText has made it visible.
        if(otherText.getVisibility()== View.VISIBLE){
            otherText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }
}
