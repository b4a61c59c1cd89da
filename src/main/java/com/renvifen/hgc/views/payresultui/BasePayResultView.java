/*
 * A result screen for a payment. It inflates one layout that holds both a success section and a
 * failure section, binds its child views and forwards button clicks to an optional listener.
 * Subclasses implement setState to map a status code to showSuccess or showFailure, which switch
 * between the sections and fill in the icon, title and texts. The constructors must finish before
 * any of these calls, because they set up every view field.
 */
package com.renvifen.hgc.views.payresultui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.LogUtils;

public abstract class BasePayResultView extends FrameLayout {

    private static final String TAG = BasePayResultView.class.getSimpleName();

    /**
     * Kept for the layout inflater and for the string lookups in showSuccess and showFailure.
     */
    private Context context;
    private ImageView resultIcon;               //结果图标
    private TextView resultTitle;               //结果标题
    private TextView descText;                  //结果描述
    private TextView payAgainButton;            //继续支付
    private TextView backFailedButton;          //返回
    private View successLayout;                 //成功页面
    private View failedLayout;                  //失败页面
    private TextView continueButton;            //继续充值
    private TextView successBackButton;         //返回
    private TextView amountText;                //充值金额
    private TextView moneyFlagText;             //金额标志
    private PayResultListener payResultListener;//支付结果监听接口

    /**
     * Each constructor stores context before calling initView, because initView reads this field.
     */
    public BasePayResultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BasePayResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BasePayResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * View init
     */
    private void initView() {
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // findViewById calls in bindViews find them.
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_result, this, true);

        // In the layout editor preview, binding and listener setup are skipped and every view
        // field stays null. Calling showSuccess, showFailure or setListener there would therefore
        // throw NullPointerException.
        if (isInEditMode()) {
            LogUtils.log(TAG, "BottomMenuView isInEditMode is true");
        } else {
            bindViews();
            setListener();
        }
    }

    /**
     * bind view
     */
    private void bindViews() {
        resultIcon = ((ImageView) findViewById(R.id.iv_pay));
        resultTitle = ((TextView) findViewById(R.id.tv_pay_result));
        descText = ((TextView) findViewById(R.id.tv_pay_desc));
        payAgainButton = ((TextView) findViewById(R.id.btn_pay_again));
        backFailedButton = ((TextView) findViewById(R.id.btn_pay_failed_back));

        successLayout = findViewById(R.id.ll_pay_success);
        failedLayout = findViewById(R.id.ll_pay_failed);

        continueButton = ((TextView) findViewById(R.id.btn_pay_continue));
        successBackButton = ((TextView) findViewById(R.id.btn_pay_success_back));
        amountText = ((TextView) findViewById(R.id.tv_amount));
        moneyFlagText = ((TextView) findViewById(R.id.tv_money_flag));
    }

    /**
     * 返回
     */
    private void setFailedBackListener() {
        backFailedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnPayListener, or after it was given null, are ignored.
                if (payResultListener != null) payResultListener.onFailedBack();
            }
        });
    }

    /**
     * 继续支付
     */
    private void setPayAgainListener() {
        payAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payResultListener != null) payResultListener.onPayAgain();
            }
        });
    }

    /**
     * 返回
     */
    private void setSuccessBackListener() {
        successBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payResultListener != null) payResultListener.onSuccessBack();
            }
        });
    }

    /**
     * 继续充值
     */
    private void setContinueListener() {
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payResultListener != null) payResultListener.onContinue();
            }
        });
    }

    /**
     * 设置支付成功描述
     */
    private void setPayStateSuccess(String totalAmout) {
        if (!TextUtils.isEmpty(totalAmout)) {
            String payAmount = String.format(context.getString(R.string.activity_alipay_recharge_success), totalAmout);
            descText.setText(payAmount);
        }
    }

    public void showSuccess(String totalAmout) {
        // Shows the success section and hides the failure section. showFailure does the reverse,
        // so after either call exactly one section is visible.
        successLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        resultIcon.setBackgroundResource(R.mipmap.icon_result_succeed);
        continueButton.setText(context.getString(R.string.activity_alipay_pay_continue));
        resultTitle.setText(context.getString(R.string.pay_success));
        // The description is always this fixed text, and the passed value goes to amountText
        // instead. For example, showSuccess("50") puts "50" next to the visible money flag.
        descText.setText("您已成功充值");
        moneyFlagText.setVisibility(VISIBLE);
        amountText.setText(totalAmout);
    }

    public void showFailure(String failedMessage) {
        successLayout.setVisibility(GONE);
        failedLayout.setVisibility(VISIBLE);
        resultIcon.setBackgroundResource(R.mipmap.icon_result_fail);
        payAgainButton.setText(context.getString(R.string.activity_alipay_pay_again));
        resultTitle.setText(context.getString(R.string.pay_failed));
        // INVISIBLE rather than GONE, so the flag still takes up its space and the layout does not
        // shift between the two states.
        moneyFlagText.setVisibility(View.INVISIBLE);
        descText.setText(failedMessage);
    }

    /**
     * 设置监听
     */
    public void setListener() {
        // Runs once from initView. A later call replaces each button's click handler with an
        // equivalent one.
        setFailedBackListener();
        setPayAgainListener();
        setContinueListener();
        setSuccessBackListener();
    }

    /**
     * Each subclass decides from resultCode whether to call showSuccess with successMessage or
     * showFailure with failedMessage.
     */
    public abstract void setState(String resultCode, String failedMessage, String successMessage);


    /**
     * Receives clicks from the two failure-section buttons (onFailedBack and onPayAgain) and the
     * two success-section buttons (onSuccessBack and onContinue).
     */
    public interface PayResultListener {
        void onFailedBack();

        void onPayAgain();

        void onSuccessBack();

        void onContinue();
    }

    /**
     * Replaces any earlier listener. Passing null stops click forwarding, since each click handler
     * checks for null.
     */
    public void setOnPayListener(PayResultListener payListener) {
        payResultListener = payListener;
    }
}
