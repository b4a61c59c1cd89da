/*
 * Loads one message type in pages of 10 and opens the page each tapped message points to.
 * pageIndex, firstLoad and pendingMsgId are shared across calls. A tap runs a real-name check,
 * then handleItemClick records the message id and opens a URL chosen by msgType. A later
 * refreshPendingMsg marks that message read and pushes the updated row into the view through
 * refreshItem. Every request is added to compositeDisposable, and unsubscribe cancels them all.
 */
package com.renvifen.hgc.module.msg;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.StringValueHolder;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.msg.MsgContract.AuthPresenter;
import com.renvifen.hgc.module.msg.MsgContract.AuthView;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class MsgListPresenter implements AuthPresenter {

    /**
     * Network calls run on its io scheduler, and results are delivered on its main-thread
     * scheduler.
     */
    final SchedulerProvider schedulerProvider;

    private Context appContext;

    private ApiClient apiClient;

    private UserAuthManager accountManager;

    private AuthView view;

    /**
     * Holds every running request so unsubscribe can cancel them together.
     */
    io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * The next page to request, starting at 1. It advances only after a full page of 10 rows.
     */
    private int pageIndex = 1;

    private String msgType="";

    /**
     * Makes the StringValueHolder event post at most once per presenter, on the first successful
     * load that has rows.
     */
    private boolean firstLoad=true;

    /**
     * -1 means no message is waiting to be marked read.
     */
    private int pendingMsgId = -1;

    public MsgListPresenter(AuthView view, Context context, SchedulerProvider schedulerProvider, String msgType) {
        // Only the application context is stored. It serves the network checks, the API client and
        // the unauthorized-retry handler.
        this.appContext = context.getApplicationContext();
        this.view = view;
        this.msgType = msgType;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        accountManager=UserAuthManager.getInstance(context);
        apiClient=ApiClient.getInstance(appContext);
        // The presenter hands itself to the view here, so the view has it right after
        // construction.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onItemClick(final Context context, final ImproveCustomMsgModel.RowsBean msgModel, int pos) {
        // The URL check repeats the fragment's own guard, so callers that skip it still open
        // nothing for an empty URL.
        if (!view.isActive()|| TextUtils.isEmpty(msgModel.getUrl())) {
            return;
        }
        // The auth callbacks drive the loading dialog around the check. No network leads to
        // requestLogin, and only onAuthed continues to handleItemClick.
        accountManager.checkRealNameAuth(context,compositeDisposable,new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isActive()) {
                    view.requestLogin();
                }
            }
            @Override
            public void onStart() {
                if (view.isActive()) {
                    view.showLoading();
                }
            }
            @Override
            public void onComplete() {
                if (view.isActive()) {
                    view.hideLoading();
                }
            }
            @Override
            public void onAuthed() {
                handleItemClick(msgModel);
            }
        });
    }

    @Override
    public void refresh() {
        // Starts again from the first page.
        pageIndex = 1;
        loadMsgList(pageIndex);
    }

    @Override
    public void loadMore() {
            // Uses the pageIndex already advanced by the last full page. After a short page the
            // index is not advanced.
            loadMsgList(pageIndex);
    }

    @Override
    public void unsubscribe() {
        if (compositeDisposable != null) {
            // clear disposes the current requests but leaves the container usable, so later loads
            // still register.
            compositeDisposable.clear();
        }
    }

    @Override
    public void refreshPendingMsg() {
        if (pendingMsgId != -1) {
            markMsgRead(pendingMsgId);
            // The id is reset right after the request starts, so a second event does not mark the
            // same message again.
            pendingMsgId = -1;
        }
    }


    private void loadMsgList(int index) {
        if (!view.isActive()) {
            return;
        }
        if(!isNetworkAvailable()) {
            // With no network the view gets error state 1 and no request is made.
            view.showErrorState(1);
            return;
        }

        // 10 is the page size, and the size check below compares against it. UnauthorizedRetry
        // re-subscribes under its own rules when a call fails.
        final   io.reactivex.disposables.Disposable disposable=  apiClient.createService(ApiService.class).getMessagesByType(msgType,10,index)
                .retryWhen(new UnauthorizedRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // This runs after both success and error, so the refresh indicator always
                        // stops.
                        if (view.isActive()) {
                            view.stopRefresh();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<ImproveCustomMsgModel>>() {
                    @Override
                    public void accept(HttpStatus<ImproveCustomMsgModel> imhImproveCustomMsgModelHttpStatus) {
                        if (view.isActive()) {
                            List<ImproveCustomMsgModel.RowsBean> msgs = imhImproveCustomMsgModelHttpStatus.getDatas().getRows();
                            if (msgs != null) {
                                if (firstLoad) {
                                    firstLoad=false;
                                    //首次加载成功后发送事件
                                    EventBus.getInstance().post(new StringValueHolder(msgType));
                                }
                                view.showItems(msgs);
                                // For example, a page of 10 rows moves pageIndex from 1 to 2. A
                                // page of 7 rows calls showNoMoreData and leaves the index
                                // unchanged.
                                if (msgs.size() < 10) {
                                    view.showNoMoreData();
                                } else {
                                    pageIndex++;
                                }
                            } else {
                                // Null rows are treated as an empty last page.
                                view.showItems(new ArrayList<ImproveCustomMsgModel.RowsBean>());
                                view.showNoMoreData();
                            }
                        }
                    }
                }, new CodeErrorConsumer() {
                    @Override
                    protected void onCodeError(int code) {
                        super.onCodeError(code);
                        // The base consumer runs first, then the view shows the error code.
                        if (view.isActive()) {
                            view.showErrorState(code);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }


    private void handleItemClick(ImproveCustomMsgModel.RowsBean msg){
        // 消息处理
        if (view.isActive() && !TextUtils.isEmpty(msgType)){
            // The id is recorded before anything opens and stays until refreshPendingMsg. A
            // msgType that matches no branch opens nothing, but still records it.
            pendingMsgId = msg.getId();
            // Bill, loan and way-bill messages choose between in-app and external pages by URL.
            // The other listed types always prefix the platform host.
            if (msgType.equals("msg_bill")) {//提货单提醒
                openBillUrl(msg);
            } else if (msgType.equals("msg_loan")) {//贷款提醒
                openLoanUrl(msg);
            } else if (msgType.equals("msg_way_bill")) {//提单提醒
                openWayBillUrl(msg);
            } else if (msgType.equals("msg_business")) {//业务进度的webview
                view.openWebPage("http://platform.example:10080/" + msg.getUrl());
            } else if (msgType.equals("msg_guarantee")) {// 担保审批
               view.openWebPage("http://platform.example:10080/" + msg.getUrl());
            } else if (msgType.equals("msg_affiliated")) {
                view.openAffiliatedPage("http://platform.example:10080/"+msg.getUrl());
            }else if (msgType.equals("msg_receivedPayment")){//回款记录
                view.openWebPage("http://platform.example:10080/"+msg.getUrl());
            }
        }

    }

    /**
     * 判断是否平台url
     */
    private boolean isPlatformUrl(String url){
        // A URL counts as a platform URL when it contains the query fragment "platform=1"
        // anywhere.
        return !TextUtils.isEmpty(url) && url.contains("platform=1");
    }

    /**
     * 标记消息为已读状态的消息
     */
    private void markMsgRead(int msgId){
        // Without a network it returns silently. The caller has already cleared pendingMsgId, so
        // the message is not retried.
        if(!isNetworkAvailable()) {
            return;
        }
        final   io.reactivex.disposables.Disposable disposable=  apiClient.createService(ApiService.class).markMessageRead(msgId)
                .retryWhen(new UnauthorizedRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (!view.isActive()) {

                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<ImproveCustomMsgModel.RowsBean>>() {
                    @Override
                    public void accept(HttpStatus<ImproveCustomMsgModel.RowsBean> imhImproveCustomMsgModelHttpStatus) {
                        if (view.isActive() && imhImproveCustomMsgModelHttpStatus!= null) {
                            // The server returns the updated row, and the view swaps it in by
                            // equality.
                            view.refreshItem(imhImproveCustomMsgModelHttpStatus.getDatas());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 处理提货单
     */
    private void openBillUrl(ImproveCustomMsgModel.RowsBean msg){
        String url = msg.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Platform URLs open in the in-app web view, and others open as external pages under a
            // different host.
            if (isPlatformUrl(url)){
                view.openWebPage("http://platform.example:10080/" +url);//跳平台内部webview
            }else {
                view.openExternalPage("http://platform.example:9009/" +url);
            }
        }else {
            view.onUrlEmpty();
        }
    }


    /**
     * 处理提单
     */
    private void openWayBillUrl(ImproveCustomMsgModel.RowsBean msg){
        String url = msg.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // This follows the same rule as openBillUrl, with only the external host differing.
            if (isPlatformUrl(url)){
                view.openWebPage("http://platform.example:10080/" +url);//跳平台内部webview
            }else {
                view.openExternalPage("http://carrier.example/" +url);
            }
        }else {
            view.onUrlEmpty();
        }
    }


    /**
     * 处理贷款
     */
    private void openLoanUrl(ImproveCustomMsgModel.RowsBean msg){
        String url = msg.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // This follows the same rule as openBillUrl, with the external host set for loans.
            if (isPlatformUrl(url)){
                view.openWebPage("http://platform.example:10080/" +url);//跳平台内部webview
            }else {
                view.openExternalPage("http://finance.example/eloan/" +url);
            }
        }else {
            view.onUrlEmpty();
        }
    }


    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }



}
