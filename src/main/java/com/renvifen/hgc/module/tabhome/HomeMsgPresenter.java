/*
 * Keeps a per-customer local store of home messages (`AppMessage` records) in step with the server
 * and shows the stored list. `markAllRead`, which `refresh` also calls, first pushes the local
 * records to the view. It then fetches home messages, posts any `AppMessageModel` on the
 * `EventBus`, merges the message list into the store and pushes again. The customer is always
 * taken from the stored `ClientInfo`; without a non-empty customer id, nothing is read or written
 * for that customer. A built-in guide record (type "msg_guide") is added on `start` and on each
 * merge. User actions on a message update its hide flag and unread count locally, and may send a
 * read mark to the server. List fetches are held in `disposables` and read marks in
 * `pendingDisposables`; `loadMessages` clears both.
 */
package com.renvifen.hgc.module.tabhome;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.AppMessageHolder;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.HomeMsgModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.TimeFormatUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.AppMessage;
import com.selverio.db.ClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息
 */
public class HomeMsgPresenter implements MessageContract.Presenter {


    public static final String TAG = HomeMsgPresenter.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * disposable管理
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * disposable管理
     */
    private io.reactivex.disposables.CompositeDisposable pendingDisposables;

    /**
     * 调度器
     */
    private SchedulerProvider schedulers;

    /**
     * 消息处理
     */
    private DatabaseManager msgStore;

    /**
     * 接口处理
     */
    private ApiClient apiClient;

    /**
     * view
     */
    private MessageContract.View2 view;


    /**
     * Every field, including both disposable sets, is created before the view is given this
     * presenter.
     */
    public HomeMsgPresenter(Context context, MessageContract.View2 view) {
        this.context  = context.getApplicationContext();
        this.view = view;
        this.msgStore = DatabaseManager.getInstance(this.context);
        this.schedulers = AppSchedulers.getInstance();
        this.apiClient = ApiClient.getInstance(this.context);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.pendingDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.view.setPresenter(this);
    }


    /**
     * 保存消息
     */
    private void saveHomeMessages(List<HomeMsgModel.MessageListBean> dataList) {
        // Without a customer id the server list is dropped, and neither old records nor the guide
        // are touched.
        ClientInfo clientInfo = msgStore.getClientInfo();
        if (clientInfo != null) {
            String customerId = clientInfo.getCustomer_id();
            if (!TextUtils.isEmpty(customerId)) {
                //将旧对象隐藏
                hideOldMessages(customerId);
                for (HomeMsgModel.MessageListBean message : dataList) {
                    String msgType = message.getType();
                    // Entries with an empty type are skipped, since type is the lookup key
                    // together with the customer id.
                    if (!TextUtils.isEmpty(msgType)) {
                        // Reuses the stored record for this customer and type, so a hide flag the
                        // user set is kept. Only a brand-new record starts not hidden.
                        AppMessage apiMsg = msgStore.findAppMessage(customerId, msgType);
                        if (apiMsg == null) {
                            apiMsg = new AppMessage();
                            apiMsg.setHide(false);
                        }
                        //设置可显示
                        apiMsg.setCanShow(true);
                        apiMsg.setCustomId(customerId);
                        apiMsg.setTitle(message.getTitle());
                        apiMsg.setContent(message.getContent());
                        apiMsg.setTime(message.getTime());
                        apiMsg.setMsgCount(message.getUnReadCount());
                        apiMsg.setMsgType(message.getType());
                        apiMsg.setVersion(AppInfo.getVersionName(context));
                        //未读数不为0
                        if (message.getUnReadCount() > 0) {
                            //设置非隐藏
                            apiMsg.setHide(false);
                        }
                        //保存
                        msgStore.saveAppMessage(apiMsg);
                    }
                }
                //保存新手指南
                saveGuideMessage(customerId);
            }
        }
    }


    /**
     * 隐藏旧消息
     */
    private void hideOldMessages(String customId) {
        // Returns the customer's existing records. When the result is null or empty, no update is
        // written.
        List<AppMessage> oldModels = msgStore.getMapSearchesByCustomer(customId);
        List<AppMessage> dataList = new ArrayList<>();
        if (oldModels != null && !oldModels.isEmpty()) {
            for (AppMessage item: oldModels) {
                item.setCanShow(false);
                dataList.add(item);
            }
            msgStore.updateAppMessages(dataList);
        }
    }


    /**
     * 保存新手指南
     */
    private void saveGuideMessage(String customId) {
        // The guide uses the fixed type key "msg_guide", so at most one guide record per customer
        // is found by `findAppMessage`.
        if (!TextUtils.isEmpty(customId)) {
            AppMessage model = msgStore.findAppMessage(customId, "msg_guide");
            // A new guide is stamped with the current time and starts not hidden.
            if (model == null) {
                model = new AppMessage();
                model.setTime(TimeFormatUtils.formatTime(System.currentTimeMillis()));
                model.setHide(false);
            } else {
                String preVersion = model.getVersion();
                // An existing guide is re-timed and unhidden only when its stored version name is
                // empty or differs from the app's current one. A guide the user hid therefore
                // comes back once after the app's version name changes.
                if (TextUtils.isEmpty(preVersion) || !preVersion.equals(AppInfo.getVersionName(context))) {
                    model.setTime(TimeFormatUtils.formatTime(System.currentTimeMillis()));
                    model.setHide(false);
                }
            }
            //设置可显示
            model.setCanShow(true);
            model.setCustomId(customId);
            model.setTitle("新手攻略");
            model.setContent("欢迎来到途运星，我们将竭诚为您服务！");
            model.setMsgCount(0);
            model.setMsgType("msg_guide");
            model.setVersion(AppInfo.getVersionName(context));
            msgStore.saveAppMessage(model);
        }
    }


    /**
     * 通知view
     */
    private void notifyView() {
        // The view always receives a list, which is empty when there is no client or no records,
        // and its refresh indicator is always stopped.
        List<AppMessage> dataList = new ArrayList<>();
        ClientInfo clientInfo = msgStore.getClientInfo();
        if (clientInfo != null) {
            String customerId = clientInfo.getCustomer_id();
            if (!TextUtils.isEmpty(customerId)) {
                List<AppMessage> models = msgStore.queryAppMessages(customerId);
                if (models != null && !models.isEmpty()) {
                    dataList.addAll(models);
                }
            }
        }
        view.showData(dataList);
        view.stopRefresh();
    }


    /**
     * 更新新手指南模型
     */
    private void updateGuideMessage() {
        // Same customer lookup as the other paths. It only ensures the guide record exists and
        // does not notify the view.
        ClientInfo clientInfo = msgStore.getClientInfo();
        if (clientInfo != null) {
            String customerId = clientInfo.getCustomer_id();
            if (!TextUtils.isEmpty(customerId)) {
                saveGuideMessage(customerId);
            }
        }
    }


    /**
     * Prepares the guide record; the view is filled later by `markAllRead` or `notifyView`.
     */
    @Override
    public void start() {
        //更新新手指南模型
        updateGuideMessage();
    }


    /**
     * 删除消息后的处理
     */
    @Override
    public void onMessageResult(int messagePosition, String msgType) {
        // Hides the record and zeroes its unread count, then redraws. The read mark is requested
        // afterwards whether or not a local record was found.
        ClientInfo clientInfo = msgStore.getClientInfo();
        if (clientInfo != null) {
            String customerId = clientInfo.getCustomer_id();
            if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(msgType)) {
                AppMessage model = msgStore.findAppMessage(customerId, msgType);
                if (model != null) {
                    //隐藏并清空未读
                    model.setHide(true);
                    model.setMsgCount(0);
                    msgStore.saveAppMessage(model);
                }
            }
        }
        //立即通知更新
        notifyView();
        //将对应消息已读标志发给服务端
        requestReadMessage(msgType);
    }


    @Override
    public void onMessageError(String msgType) {
        // Unlike `onMessageResult`, this zeroes the unread count but leaves the hide flag
        // unchanged and sends nothing to the server.
        ClientInfo clientInfo = msgStore.getClientInfo();
        if (clientInfo != null) {
            String customerId = clientInfo.getCustomer_id();
            if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(msgType)) {
                AppMessage model = msgStore.findAppMessage(customerId, msgType);
                if (model != null) {
                    //设置已读
                    model.setMsgCount(0);
                    //更新已读
                    msgStore.saveAppMessage(model);
                }
            }
        }
        //立即通知更新
        notifyView();
    }


    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        // A refresh is the same as `markAllRead`: local data first, then a server fetch.
        markAllRead();
    }


    /**
     * 将对应消息已读标志发给服务端
     */
    public void requestReadMessage(String msgType) {
        // Sends only when the view is active and the network is available. The response and errors
        // are not used to change local data.
        if (view.isViewActive()) {
            if (isNetworkAvailable()) {
                io.reactivex.disposables.Disposable disposable = apiClient
                        .createService(ApiService.class)
                        .markMessagesReadByType(msgType)
                        .retryWhen(new UnauthorizedRetry(context))
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                               @Override
                               public void run() {
                                   if (!view.isViewActive()) {
                                   }
                               }
                           }
                        )
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<String>>() {
                               @Override
                               public void accept(HttpStatus<String> response) {
                                   if (!view.isViewActive()) {
                                   }
                               }
                           }
                        , new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   if (!view.isViewActive()) {
                                   }
                               }
                           }
                        );
                // Held apart from the list fetch; both sets are cleared by `loadMessages`.
                pendingDisposables.add(disposable);
            }
        }
    }


    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }


    /**
     * 执行完就删除
     */
    @Override
    public void loadMessages() {
        // Disposes any in-flight list fetch and read marks. `clear` keeps both containers usable
        // for later requests.
        if (disposables != null) {
            disposables.clear();
        }
        if (pendingDisposables != null) {
            pendingDisposables.clear();
        }
    }


    @Override
    public void markAllRead() {
        // Nothing happens while the view is inactive.
        if (view.isViewActive()) {
            //更新数据
            notifyView();
            if (isNetworkAvailable()) {
                io.reactivex.disposables.Disposable disposable = apiClient
                        .createService(ApiService.class)
                        .getHomeMessages()
                        .retryWhen(new UnauthorizedRetry(context))
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // Runs after both success and error. On success `stopRefresh` is
                                // therefore also called a second time, by `notifyView`.
                                if (view.isViewActive()) {
                                    view.stopRefresh();
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<HomeMsgModel>>() {
                            @Override
                            public void accept(HttpStatus<HomeMsgModel> response) {
                                if (view.isViewActive()) {
                                    // The `AppMessageModel` is posted only when the whole chain
                                    // down to it is non-null.
                                    if (response != null && response.getDatas() != null
                                            && response.getDatas().getAppMessageModel() != null) {
                                        HomeMsgModel.AppMessageModelBean appMessageModelBean = response.getDatas().getAppMessageModel();
                                        //发送appMessageModel消息
                                        EventBus.getInstance().post(new AppMessageHolder(appMessageModelBean));
                                    }
                                    // When there is no message list, the store is left unchanged
                                    // and the view is not redrawn again.
                                    List<HomeMsgModel.MessageListBean> messages = (response != null && response.getDatas() != null)
                                            ? response.getDatas().getMessageList() : null;
                                    if (messages != null) {
                                        //保存消息
                                        saveHomeMessages(messages);
                                        //发送消息
                                        notifyView();
                                    }
                                }
                            }
                        }
                        , new CodeErrorConsumer() {
                            // Error codes go to the `CodeErrorConsumer` handling unchanged through
                            // `super`.
                            @Override
                            protected void onCodeError(int errorCode) {
                                super.onCodeError(errorCode);
                            }
                        }
                        );
                // Kept in `disposables` so that `loadMessages` can cancel it.
                disposables.add(disposable);
            }
        }
    }


    /**
     * 是否有网络
     */
    public boolean isNetworkAvailable() {
        // Delegates the connectivity check to `AppUtils` with the application context.
        return AppUtils.isNetworkAvailable(context);
    }



}
