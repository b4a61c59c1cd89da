package com.renvifen.hgc.module.tabhome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.HomeMsgAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.IntValueHolder;
import com.renvifen.hgc.holders.RefreshMsgListEvent;
import com.renvifen.hgc.holders.ReloadMsgEvent;
import com.renvifen.hgc.holders.StringValueHolder;
import com.renvifen.hgc.managers.PlatformCarrierEnum;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.module.base.BaseRecyclerFragment;
import com.renvifen.hgc.module.msg.BillMsgActivity;
import com.renvifen.hgc.module.msg.BusinessProgressMsgActivity;
import com.renvifen.hgc.module.msg.GuaranteeMsgActivity;
import com.renvifen.hgc.module.msg.LoanProgressActivity;
import com.renvifen.hgc.module.msg.PayAndReceiveMsgActivity;
import com.renvifen.hgc.module.msg.SystemMsgActivity;
import com.renvifen.hgc.module.msg.WaybillMsgActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.DeleteMsgDialog;
import com.selverio.db.AppMessage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息
 */

public class HomeMsgFragment extends BaseRecyclerFragment<MessageContract.Presenter, AppMessage> implements MessageContract.View2 {


    public static final String TAG12 = HomeMsgFragment.class.getSimpleName();


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 刷新消息列表
                case 17:
                    if (presenter != null) {
                        presenter.markAllRead();
                    }
                    break;
            }
        }
    };


    @Override
    protected BaseQuickAdapter<AppMessage, BaseViewHolder> createAdapter() {
        List<AppMessage> dataList = new ArrayList<>();
        HomeMsgAdapter adapter = new HomeMsgAdapter(R.layout.item_home_msg, dataList);
        return adapter;
    }


    @Override
    protected void initView() {
        new HomeMsgPresenter(getActivity(), this);
        super.initView();
        showEmptyTip(getString(R.string.error_view_msg_module_empty));
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        //长按删除
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                confirmDelete(position);
                return false;
            }
        });
    }


    /**
     * 确认删除
     */
    private void confirmDelete(final int position) {
        new DeleteMsgDialog(getActivity(), new DeleteMsgDialog.DeleteListener() {

            @Override
            public void onDelete() {
                if (presenter != null && adapter != null) {
                    try {
                        presenter.onMessageResult(position, adapter.getItem(position).getMsgType());
                        if (adapter.getData().isEmpty()) {
                            showNoMoreData();
                        }
                        postUnreadCount(adapter.getData());
                    } catch (Exception e) { }
                }
            }

        }).show();
    }


    /** 通知总的未读消息数 **/
    private void postUnreadCount(List<AppMessage> messages) {
        int sumUnreadCount = 0;
        for (int i = 0, size = messages.size(); i < size; i++) {
            //总的未读消息
            sumUnreadCount += messages.get(i).getMsgCount();
        }
        //通知总的未读消息数
        EventBus.getInstance().post(new IntValueHolder(sumUnreadCount));
    }


    public static HomeMsgFragment newInstance() {
        Bundle args = new Bundle();
        HomeMsgFragment fragment = new HomeMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        EventBus.getInstance().post(new ReloadMsgEvent());
    }


    @Override
    protected void onModelClick(AppMessage model, int position) {
        openMessageTarget(model.getMsgType());
    }


    @Override
    public void showData(List<AppMessage> messages) {
        super.showData(messages);
        adapter.setEnableLoadMore(false);
        if (adapter.getData().isEmpty()) {
            showNoMoreData();
        }
        //通知总的未读消息数
        postUnreadCount(adapter.getData());
    }


    @Override
    public void stopRefresh() {
        super.stopRefresh();
        if (adapter.getData().isEmpty()) {
            showNoMoreData();
        }
    }


    @Override
    public boolean isViewActive() {
        return isAdded();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
            //刷新
            presenter.markAllRead();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (handler != null) {
            handler.removeMessages(17);
            handler = null;
        }
        if (presenter != null) {
            presenter.loadMessages();
            presenter = null;
        }
    }


    /**
     * 刷新消息
     */
    @Subscribe
    public void onRefreshMsgListOtto(RefreshMsgListEvent e) {
        if (handler != null && e != null) {
            handler.removeMessages(17);
            handler.sendEmptyMessageDelayed(17, 300);
        }
    }


    @Subscribe
    public void onUpdateHomeMsgListOtto(StringValueHolder e) {
        try {
            if (e != null) {
                String msgType = e.getValue();
                if (!TextUtils.isEmpty(msgType)) {
                    if (presenter != null) {
                        presenter.onMessageError(msgType);
                    }
                }
            }
        } catch (Exception ee) { }
    }


    /** 打开消息目标 **/
    private void openMessageTarget(String msgType) {
        if (!TextUtils.isEmpty(msgType)) {
            if (msgType.equals("msg_guide")) {
                //新手指南
                int currentId = UserAuthManager.getInstance(getActivity().getApplicationContext()).getPlatformCarrierId2();
                String url = String.format("http://portal.example:10080/noviceStrategy?platformCarrier=%s",
                        currentId == PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId() ? "" : String.valueOf(currentId));
                ImproveWebViewActivity.start(getActivity(), url);
            } else if (msgType.equals("msg_system")) {
                //系统消息
                SystemMsgActivity.start(getActivity());
            } else if (msgType.equals("msg_business")) {
                //商务进度
                BusinessProgressMsgActivity.start(getActivity());
            } else if (msgType.equals("msg_way_bill")) {
                //运单进度
                WaybillMsgActivity.start(getActivity());
            } else if (msgType.equals("msg_loan")) {
                //放款进度
                LoanProgressActivity.start(getActivity());
            } else if (msgType.equals("msg_bill")) {
                //交易对账
                BillMsgActivity.start(getActivity());
            } else if (msgType.equals("msg_guarantee")) {
                GuaranteeMsgActivity.start(getActivity());
            } else if (msgType.equals("msg_receivedPayment")) {
                //收付款消息
                PayAndReceiveMsgActivity.start(getContext());
            }
        }
    }
}
