/*
 * Runs the recharge screen: the user types an amount, picks one of two payment channels and taps
 * to recharge. Each amount edit goes to the current presenter for a fee hint, picking a channel
 * swaps in that channel's presenter, and the recharge tap asks the presenter for an order string.
 * startAlipayPay hands that string to the Alipay SDK on a worker thread, and handler brings the
 * result back to open AliRechargeResultActivity. The choices made on that screen return as
 * CountHolder events on the EventBus, which this fragment listens to from onCreate until
 * onDestroy.
 */
package com.renvifen.hgc.module.alirecharge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.sdk.app.PayTask;
import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.CountHolder;
import com.renvifen.hgc.model.PayResult;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.KeyboardUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.LastInputEditText;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.Map;

/**
 * 支付宝充值
 */
public class AliRechargeFragment extends
        BaseMvpFragment<AliRechargeContract.AliRechargePresenterContract>
        implements AliRechargeContract.AliRechargeViewContract {
    /**
     * Log tag for the pay result map and for bus events.
     */
    public static final String TAG3 = AliRechargeFragment.class.getSimpleName();

    

    /**
     * The views below are set by the ViewBinder and nulled by its unbind.
     */
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.et_money)
    LastInputEditText etMoney;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_tip2)
    TextView    tvTip2;
    @Bind(R.id.tv_tip1)
    TextView    tvTip1;
    @Bind(R.id.iv_recharge_by_ali)
    ImageView   ivRechargeByAli;
    @Bind(R.id.iv_recharge_by_wx)
    ImageView   ivRechargeByWx;
    @Bind(R.id.rl_recharge_by_ali)
    RelativeLayout rlRechargeByAli;
    @Bind(R.id.rl_recharge_by_wx)
    RelativeLayout rlRechargeByWx;
    @Bind(R.id.tv_charge)
    TextView    tvCharge;
    @Bind(R.id.tv_tip)
    TextView    tvTip;

    /**
     * Takes no parameters, so the arguments bundle is empty.
     */
    public static AliRechargeFragment newInstance() {
        Bundle args = new Bundle();
        AliRechargeFragment fragment = new AliRechargeFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ali_recharge;
    }



    /**
     * A null or empty amount leaves the previous hint as it is. Otherwise the amount fills the
     * format resource, for example "0.00" on a fresh screen.
     */
    private void showChargeHint(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            String chargeHint = String.format(getString(R.string.fragment_ali_and_wx_charge), amount);
            tvCharge.setText(chargeHint);
        }
    }

    @OnTextChanged(R.id.et_money)
    public void onRechargeTextChanged(CharSequence text) {
        String sMoney = etMoney.getText().toString().trim();

        // The button is off for empty input and for the zero spellings "0", "0.", "0.0" and
        // "0.00". For example, "0." disables it and "0.5" enables it.
        boolean enabled = !TextUtils.isEmpty(sMoney)
                && !sMoney.equals("0")
                && !sMoney.equals("0.")
                && !sMoney.equals("0.0")
                && !sMoney.equals("0.00");

        tvRecharge.setEnabled(enabled);


        // Empty input resets the hint to "0.00" without asking the presenter. Any other text goes
        // to the presenter, whose fee comes back through showAmount.
        if (TextUtils.isEmpty(sMoney)) {
            showChargeHint("0.00");

        } else {
            // Skipped while no presenter has been set.
            if (presenter != null) {
                presenter.onAmountChanged(sMoney);
            }
        }
    }

    /**
     * Applies AppUtils.setDecimalInputFilter to the amount field. onViewBound calls it once after
     * setting up the screen.
     */
    private void hideKeyboard() {
        
        AppUtils.setDecimalInputFilter(etMoney);
        
        
    }

    /**
     * Focus is taken at once, but the keyboard is shown 200 ms later from a posted runnable.
     */
    private void focusMoneyInput() {
        etMoney.requestFocus();
        etMoney.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time the runnable fires, the fragment may be detached or unbind may have
                // nulled etMoney, so both are checked.
                if (!isDetached() && (etMoney != null)) {
                    KeyboardUtils.showKeyboard(etMoney);
                }
            }
        }, 200);
    }

    /**
     * Exactly one channel icon is marked selected; the channel handlers in onViewClicked call this
     * method and selectWxPay.
     */
    private void selectAliPay() {
        ivRechargeByAli.setSelected(true);
        ivRechargeByWx.setSelected(false);
    }

    private void selectWxPay() {
        ivRechargeByAli.setSelected(false);
        ivRechargeByWx.setSelected(true);
    }

    @Override
    protected void onViewBound(View view) {
        // The presenter's constructor registers itself with this view through setPresenter, so it
        // is built before super.onViewBound. Alipay is the default channel, which matches the
        // selectAliPay call below.
        new AliRechargePresenter(getActivity(), AppSchedulers.getInstance(), this);
        
        super.onViewBound(view);
        
        String tip = "支付宝微信充值，次日10点后方可到账使用！";
        tvTip.setText(tip);

        selectAliPay();

        focusMoneyInput();
        
        
        viewMyTitlebar.setTitle(getString(R.string.activity_alipay_title))
                .showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();

                    }
                });
        // Runs after focusMoneyInput has requested focus. The hint then starts at "0.00" before
        // any input.
        hideKeyboard();

        showChargeHint("0.00");
    }

    /**
     * A null result opens nothing, nor does one that comes back after this fragment has left its
     * screen. The extra key "payResult" must match what AliRechargeResultActivity reads.
     */
    protected void showPayResult(PayResult payResult) {
        if (payResult != null && isAdded()) {
            Intent intent = new Intent(getActivity(), AliRechargeResultActivity.class);
            intent.putExtra("payResult", payResult);
            startActivity(intent);
            
        }
    }

    /**
     * payV2 blocks until the payment ends, so each call starts its own thread.
     */
    @Override
    public void startAlipayPay(final String orderInfo) {
        
        // The catch covers only building and starting the thread. Anything thrown inside run
        // happens on the pay thread and does not reach this catch.
        try {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask task = new PayTask(getActivity());

                    Map<String, String> resultMap = task.payV2(orderInfo, true);

                    LogUtils.log(TAG3, resultMap.toString());

                    // The raw result map travels as message 1. Passing it through handler lets
                    // showPayResult and startActivity run on the handler's thread instead of the
                    // pay thread.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = resultMap;
                    handler.sendMessage(message);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            showOrderError();
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment. It handles only message 1, turning the map into a PayResult; any other what
     * value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;

                    PayResult payResult = new PayResult(resultMap);

                    showPayResult(payResult);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The first listener passed opens the app market for the package id given to
     * AppUtils.openAppMarket. The second listener is empty, so its button only closes the dialog.
     */
    @Override
    public void showWechatDialog(String title, String content) {
        DialogUtils.createDialog(
                getActivity(),
                "",
                title,
                content,
                "取消",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openAppMarket(getActivity(), "com.tencent.mm");
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        ).show();
    }

    /**
     * Goes through showChargeHint, so an empty fee string from the presenter keeps the previous
     * hint.
     */
    @Override
    public void showAmount(String amount) {
        showChargeHint(amount);
    }

    @Override
    public void showTips(String tip1, String tip2) {
        
    }

    @Override
    public void showParamError() {
        showMessage(getActivity(), "参数错误");
    }

    @Override
    public void showOrderError() {
        showMessage(getActivity(), "订单异常,请重试");
    }

    /**
     * Switching channel detaches the current presenter, which disposes its pending requests, and
     * builds the other channel's presenter, which registers itself through setPresenter. With no
     * presenter yet, only the selection marks change. The recharge tap sends the trimmed amount
     * text and an empty free field.
     */
    @OnClick({R.id.rl_recharge_by_ali, R.id.rl_recharge_by_wx, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_recharge_by_ali:
                selectAliPay();

                if (hasPresenter()) {
                    presenter.detachView();
                    new AliRechargePresenter(
                            getActivity(),
                            AppSchedulers.getInstance(),
                            this
                    );
                }
                
                
                break;
            case R.id.rl_recharge_by_wx:
                selectWxPay();

                if (hasPresenter()) {
                    presenter.detachView();
                    new WxRechargePresenter(
                            getActivity(),
                            AppSchedulers.getInstance(),
                            this
                    );
                }
                break;
            case R.id.tv_recharge:
                if (hasPresenter()) {
                    presenter.recharge(
                            etMoney.getText().toString().trim(),
                            ""
                    );
                }
                break;
        }
    }

    /**
     * Events come from the result screen. 2 (continue) clears the amount and refocuses, 3 (pay
     * again) refocuses and keeps the amount, 4 refocuses, and 5 (exit or back) finishes this
     * screen as well. A null holder or any other count does nothing.
     */
    @com.squareup.otto.Subscribe
    public void onAlipayRechargeAgainOrRetry(CountHolder countHolder) {
        
        if (countHolder != null) {
            
            int count = countHolder.getCount();

            LogUtils.log(TAG3, "OnRechargeResultAndDoNextOtto ");

            switch (count) {
                case 2:
                    
                    etMoney.setText("");
                    focusMoneyInput();
                    break;
                case 3:
                    
                    focusMoneyInput();
                    break;
                case 4:
                    
                    focusMoneyInput();
                    break;
                case 5:
                    
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Registration lasts from create to destroy rather than only while visible, because the result
     * activity posts its events while it covers this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }
}
