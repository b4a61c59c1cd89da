/*
 * Drives the atom tab. It loads the paged atom list, re-queries single atoms by id, and turns taps
 * on an atom or its menu items into URLs or pages shown by the view. Each network call is an
 * ApiService Flowable with a retry helper attached. It runs on the IO scheduler, is observed on
 * the main scheduler, and is added to one CompositeDisposable that detachView clears. Result
 * callbacks check view.isAttached before touching the view. The list loaders share pageIndex, and
 * menu taps pass a real-name check in UserAuthManager before onAtomItemClick routes them by
 * account type and item id.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AtomAuthCheckModel;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.ETCRechargeModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.OilRechargeModel;
import com.renvifen.hgc.model.RecentAllianceInfoModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TruckerAtomModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter side of TabAtomContract; the view it receives is both the target of
 * every UI call and the object that gets this presenter via setPresenter.
 */
public class TabAtomPresenter implements TabAtomContract.AtomPresenter {

    /**
     * Log tag for the URL and request-body messages written through LogUtils.
     */
    public static final String TAG = TabAtomPresenter.class.getSimpleName();

    /**
     * Holds the application context, not the one passed in, because it outlives any single screen
     * while requests and singletons keep a reference to it.
     */
    private Context context;
    private TabAtomContract.AtomView view;
    /**
     * Used for real-name auth checks before menu actions and for building the menu items shown in
     * onAtomSelected.
     */
    private UserAuthManager atomMenuManager;
    private ApiClient retrofitClient;
    /**
     * Every subscription made here is added to this container so that detachView can dispose all
     * pending requests at once.
     */
    private CompositeDisposable disposables;
    private SchedulerProvider schedulers;

    /**
     * Number of the last list page loaded; full reloads reset it to 1 and loadMore requests
     * pageIndex + 1, advancing it only when that page has rows.
     */
    private int pageIndex = 1;

    /**
     * All fields are assigned before setPresenter, so a view that calls back into the presenter
     * from setPresenter already finds the network client, schedulers and disposables in place.
     */
    public TabAtomPresenter(TabAtomContract.AtomView view, Context context) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.atomMenuManager = UserAuthManager.getInstance(this.context);
        this.retrofitClient = ApiClient.getInstance(this.context);
        this.disposables = new CompositeDisposable();
        this.schedulers = AppSchedulers.getInstance();
        this.view.setPresenter(this);
    }

    /**
     * Returns a relative path and query; callers put the host in front. "native" is a bare flag
     * with no value. With advertise 1 the result starts
     * "etcEntrance?advertise=1&native&atomId=...". The dealer name is URL-encoded; other values
     * are appended as they are.
     */
    private String buildEtcEntranceUrl(int advertise, AtomListModel.RowsBean atomBean){
        StringBuffer sb = new StringBuffer();
        // Values are joined with string concatenation, so a null getter result appears literally,
        // for example "vehicleNo=null".
        sb.append("etcEntrance?")
                .append("advertise=" + advertise).append("&").append("native")
                .append("&").append("atomId=" + atomBean.getAtomId()).append("&")
                .append("atomNo=" + atomBean.getCardNo()).append("&").append("vehicleId=" + atomBean.getVehicleId()).append("&")
                .append("vehicleNo=" + atomBean.getVehicleNo()).append("&").append("carrierId=" + atomBean.getCarrierId()).append("&")
                .append("customerId=" + atomBean.getCustomerId()).append("&").append("dealerName=" + Uri.encode(atomBean.getAbbrName())).append("&")
                .append("ylbBalance=" + atomBean.getBalance());
        return sb.toString();
    }

    /**
     * Returns true only when accountType is exactly "1". A null bean or an empty or null type
     * gives false, and so does "2".
     */
    private boolean isPersonalAccount(AtomListModel.RowsBean atomBean){
        boolean isPersonal = false;
        if (atomBean == null) {
            return isPersonal;
        }

        if (TextUtils.isEmpty(atomBean.getAccountType())) {
            return isPersonal;
        }

        if (atomBean.getAccountType().equals("1")) {
            isPersonal = true;
        }else{
            isPersonal = false;
        }

        return isPersonal;
    }

    /**
     * 加油卡充值
     */
    private void requestOilRecharge(int vehicleId, final int cardId, final String fillRechargeUrl, final String cardNo) {
        // Makes two chained requests: checkAtomAuth first, then checkAccessCardByAtom inside
        // flatMap, so the card check runs only after the auth call emits. All user feedback comes
        // from the doOnNext and doOnError steps. The final subscriber ignores items and its error
        // consumer does nothing. The request is abandoned with a network error when offline.
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }

        // The progress shown here is hidden by the doAfterTerminate step below, which runs after
        // either success or error of the whole chain.
        view.showProgress();
        // The observeOn switches alternate on purpose. Auth errors are handled on the main thread,
        // the second request is started from IO, and termination is handled on main again.
        Disposable checkStatusDis = retrofitClient.createService(ApiService.class).checkAtomAuth(cardId)
                .retryWhen(new UnauthorizedRetry(context)).subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnError(new HttpErrorConsumer(){
                    // Handles non-API failures of the auth call such as transport errors; if this
                    // step fires, flatMap is never reached.
                    @Override
                    protected void onError() {
                        super.onError();
                        view.showRequestError2();
                    }

                    // Handles an error message returned by the auth API; the message is shown only
                    // while the view is attached.
                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached()) {
                            view.showMessage(msg);
                        }
                    }
                }).observeOn(schedulers.ioScheduler())
                .flatMap(new Function<HttpStatus<AtomAuthCheckModel>, Flowable<HttpStatus<OilRechargeModel>>>(){
                    // The auth response content is not read; reaching this point only means the
                    // auth request succeeded.
                    @Override
                    public Flowable<HttpStatus<OilRechargeModel>> apply(HttpStatus<AtomAuthCheckModel> atomAuthCheckModelHttpStatus) throws Exception {
                        // The inner request carries its own main-thread observeOn so that its
                        // doOnNext and doOnError can update the view directly.
                        return retrofitClient.createService(ApiService.class).checkAccessCardByAtom(vehicleId, cardId)
                                .observeOn(schedulers.mainThreadScheduler())
                                .doOnNext(new Consumer<HttpStatus<OilRechargeModel>>(){

                                    @Override
                                    public void accept(HttpStatus<OilRechargeModel> response) throws Exception {
                                        // Skips every UI update when the view has been detached
                                        // while the request was in flight.
                                        if (view.isAttached()) {
                                            // A missing response or missing datas counts as a
                                            // request error rather than a card state.
                                            if (response != null && response.getDatas() != null) {
                                                OilRechargeModel or = response.getDatas();
                                                // Only event 1 means the card can be recharged; any
                                                // other value here is reported with the fixed
                                                // abnormal-card title.
                                                int flag = or.getEvent();
                                                if (flag == 1) {
                                                    // The template from the menu item must take three
                                                    // arguments in order: card id, atom id and atom
                                                    // number. For example "...?c=%s&a=%s&n=%s" with 12,
                                                    // 34 and "A1" gives "...?c=12&a=34&n=A1". Too few
                                                    // specifiers in the template throws
                                                    // MissingFormatArgumentException.
                                                    String url = String.format(fillRechargeUrl, or.getCardId(), or.getAtomId(), or.getAtomNo());
                                                    LogUtils.log(TAG, "油卡充值url " + url + "&isAuthAtom");
                                                    // Adds the isAuthAtom flag, which marks URLs reached
                                                    // through the auth-checked path;
                                                    // requestOilRechargeByVehicle shows the same URL
                                                    // without it.
                                                    view.showMessage2(url + "&isAuthAtom");
                                                }else{
                                                    view.showTitle("您的油卡处于异常状态，请联系客服");
                                                }

                                            }else{
                                                // Reached when the response or its datas is null, so
                                                // the user sees the generic request error instead of
                                                // a card state.
                                                view.showRequestError2();
                                            }
                                        }
                                    }
                                }).doOnError(new MessageErrorConsumer(){
                                    // Covers failures of the card check that carry no API message.
                                    @Override
                                    protected void onError() {
                                        super.onError();
                                        if (view.isAttached()) {
                                            view.showRequestError2();
                                        }
                                    }

                                    // For API errors the raw body in data is parsed again to read
                                    // the card event, since the error path carries the reason
                                    // code.
                                    @Override
                                    protected void onApiError(String msg, String data) {
                                        super.onApiError(msg, data);
                                        if (view.isAttached()) {
                                            try {
                                                // A body that does not parse, or has no datas,
                                                // throws here and falls into the catch block, which
                                                // shows the plain message.
                                                HttpStatus<OilRechargeModel> response = GsonUtils.parseJsonWithType(data,
                                                        new TypeToken<HttpStatus<OilRechargeModel>>(){}.getType());
                                                int event = response.getDatas().getEvent();
                                                // Events -1 and -2 show the server's own message, or
                                                // an empty title if it sent none. Event -3 shows the
                                                // card-number tip, and any other event shows the
                                                // fixed abnormal-card title.
                                                if (event == -1 || event == -2) {
                                                    view.showTitle(TextUtils.isEmpty(response.getDatas().getMsg()) ? "" : response.getDatas().getMsg());
                                                } else if(event == -3){
                                                    view.showErrorTip(cardNo);
                                                }else{
                                                    view.showTitle("您的油卡处于异常状态，请联系客服");
                                                }
                                            } catch (Exception e) {
                                                // Fallback when the error body cannot be read as an
                                                // OilRechargeModel response.
                                                view.showMessage(msg);
                                            }
                                        }
                                    }
                                });

                    }

                })
                .observeOn(schedulers.mainThreadScheduler()).doAfterTerminate(new Action() {
                    // Runs once the chain finishes either way, hiding the progress shown before
                    // the first request.
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<OilRechargeModel>>() {
                    // Items reaching the subscriber were already handled in the inner doOnNext, so
                    // nothing more is done here.
                    @Override
                    public void accept(HttpStatus<OilRechargeModel> response) throws Exception {
                        if (!view.isAttached()) {
                            return;
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors were already reported by the doOnError steps upstream; this consumer
                    // only stops RxJava from treating the error as unhandled.
                    @Override
                    public void accept(Throwable httpStatusThrowable) throws Exception {
                    }
                });
        // Added so that detachView cancels both chained requests.
        disposables.add(checkStatusDis);
    }

    /**
     * Gates a menu item behind checkAtomAuth. Any successful response opens the item through
     * openItemPage, and the response body is not inspected. Failures split into a generic request
     * error and an API message. It returns early when the view is detached or the device is
     * offline.
     */
    private void authAndOpenAtom(final int atomId, final TabAtomChildModel model, final AtomListModel.RowsBean atomBean){
        if (!view.isAttached()) {
            return;
        }

        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }

        view.showProgress();
        Disposable checkStatusDis = retrofitClient.createService(ApiService.class).checkAtomAuth(atomId)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return;
                        }

                        view.hideProgress();
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomAuthCheckModel>>() {
                    @Override
                    public void accept(HttpStatus<AtomAuthCheckModel> response) throws Exception {
                        if (!view.isAttached()) {
                            return;
                        }

                        // The attach check above makes sure openItemPage only calls the view while
                        // it is still attached.
                        openItemPage(atomId, model, atomBean);
                    }

                }, new HttpErrorConsumer(){
                    // Transport-level failure of the auth check: the generic error is shown
                    // instead of opening the page.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    // The API refused the auth check; its message is shown and the page is not
                    // opened.
                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached()) {
                            view.showMessage(msg);
                        }
                    }
                });

        // Registered so that a pending auth check is cancelled when the view detaches.
        disposables.add(checkStatusDis);
    }

    /**
     * Maps an item id to an action. Id 4 opens the native atom page. Ids 3 and 9 put the atom id
     * into the item's web URL, and ids 5 to 8 put in the card number. Id 9 goes to showWarning
     * while the others go to showMessage2. A null model or bean, or any other id, does nothing.
     * For example, webUrl "x?no=%s" with card "A1" gives "x?no=A1".
     */
    private void openItemPage(final int atomId, final TabAtomChildModel model, final AtomListModel.RowsBean atomBean){
        if (model != null && atomBean != null) {
            int itemId = model.getItemId();
            if (itemId == 4) {
                view.openAtomPage(atomId);
            }else if(itemId == 3){
                String url = String.format(model.getWebUrl(), atomBean.getAtomId());
                view.showMessage2(url);
            }else if(itemId == 5){
                String url = String.format(model.getWebUrl(), atomBean.getCardNo());
                view.showMessage2(url);
            }else if(itemId == 6){
                String url = String.format(model.getWebUrl(), atomBean.getCardNo());
                view.showMessage2(url);
            }else if(itemId == 7){
                String url = String.format(model.getWebUrl(), atomBean.getCardNo());
                view.showMessage2(url);
            }else if(itemId == 8){
                String url = String.format(model.getWebUrl(), atomBean.getCardNo());
                view.showMessage2(url);
            }else if(itemId == 9){
                String url = String.format(model.getWebUrl(), atomBean.getAtomId());
                view.showWarning(url);

            }
        }
    }

    /**
     * Asks the server which ETC recharge path applies to the atom and opens the matching URL.
     * Event 0 formats the item's URL with etcAtomId. Events 1 and 2 open the entrance page with
     * advertise 1, event 3 opens the apply page, and other events show the abnormal-state
     * subtitle.
     */
    private void requestEtcRecharge(int etcAtomId, final String fillEtcUrl, final AtomListModel.RowsBean atomBean){
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }

        view.showProgress();
        Disposable checkStatusDis = retrofitClient.createService(ApiService.class).checkEtcRechargeButton(etcAtomId)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<ETCRechargeModel>>() {
                    @Override
                    public void accept(HttpStatus<ETCRechargeModel> httpStatus) throws Exception {
                        if (view.isAttached()) {
                            // getDatas() is used without a null check. If it throws, the RxJava
                            // subscriber passes the exception to the HttpErrorConsumer below,
                            // which shows the generic error.
                            int flag = httpStatus.getDatas().getEvent();
                            if(flag == 0){
                                //直接跳转到充值页面
                                String url = String.format(fillEtcUrl, etcAtomId);
                                LogUtils.log(TAG, "ETC充值url " + url);
                                view.showMessage2(url);
                            }else if(flag == 1){
                                // The builders return a relative path, so the platform host is
                                // prefixed here; events 1 and 2 lead to the same entrance URL.
                                String etcEntranceUrl = "http://platform.example:10080/" + buildEtcEntranceUrl(1, atomBean);
                                view.showMessage2(etcEntranceUrl);
                            }else if(flag == 2){
                                String etcEntranceUrl = "http://platform.example:10080/" + buildEtcEntranceUrl(1, atomBean);
                                view.showMessage2(etcEntranceUrl);
                            }else if(flag == 3){
                                //跳转到applyETCDebitCard页面
                                String applyEtcUrl = "http://platform.example:10080/" + buildEtcApplyUrl(atomBean);
                                view.showMessage2(applyEtcUrl);
                            }else{
                                view.showSubtitle("您的ETC处于异常状态，请联系客服");
                            }
                        }
                    }
                }, new HttpErrorConsumer(){
                    // Shows the generic error for failures without an API message, including
                    // exceptions thrown while handling the response.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    // The API's own error message is shown only while the view is attached.
                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached()) {
                            view.showMessage(msg);
                        }
                    }
                });
        // Cancelled with the others in detachView.
        disposables.add(checkStatusDis);
    }

    /**
     * Builds the relative apply path plus query, for example
     * "applyETCDebitCard?native&atomId=34&atomNo=A1&...". As in the entrance builder, "native" is
     * a bare flag and each value is appended through string concatenation.
     */
    private String buildEtcApplyUrl(AtomListModel.RowsBean atomBean) {
        StringBuffer sb = new StringBuffer();
        sb.append("applyETCDebitCard?").append("native")
                .append("&").append("atomId=" + atomBean.getAtomId()).append("&")
                .append("atomNo=" + atomBean.getCardNo()).append("&").append("vehicleId=" + atomBean.getVehicleId()).append("&")
                .append("vehicleNo=" + atomBean.getVehicleNo()).append("&").append("carrierId=" + atomBean.getCarrierId()).append("&")
                .append("customerId=" + atomBean.getCustomerId()).append("&").append("dealerName=" + atomBean.getAbbrName()).append("&")
                .append("ylbBalance=" + atomBean.getBalance());

        return sb.toString();
    }

    /**
     * Single-request oil recharge used for non-personal accounts: it calls checkAccessCardByAtom
     * directly without a prior checkAtomAuth. The event and error handling is the same as the
     * inner stream of requestOilRecharge, except that the URL is shown without the isAuthAtom
     * flag. Here vehicleId is a long.
     */
    private void requestOilRechargeByVehicle(long vehicleId, int cardId, final String fillRechargeUrl, final String cardNo) {
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }

        view.showProgress();
        Disposable checkStatusDis = retrofitClient.createService(ApiService.class).checkAccessCardByAtom(vehicleId, cardId)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<OilRechargeModel>>() {
                    @Override
                    public void accept(HttpStatus<OilRechargeModel> response) throws Exception {
                        if (view.isAttached()) {
                            // A null response or null datas counts as a request error rather than
                            // a card state.
                            if (response != null && response.getDatas() != null) {
                                OilRechargeModel or = response.getDatas();
                                int flag = or.getEvent();
                                //flag值为1时，直接跳转到充值页面
                                if (flag == 1) {
                                    // Same three-argument template contract as the auth-checked
                                    // path: card id, atom id, then atom number.
                                    String url = String.format(fillRechargeUrl, or.getCardId(), or.getAtomId(), or.getAtomNo());
                                    LogUtils.log(TAG, "油卡充值url " + url);
                                    view.showMessage2(url);
                                }else{
                                    view.showTitle("您的油卡处于异常状态，请联系客服");
                                }

                            }else{
                                view.showRequestError2();
                            }
                        }
                    }
                }, new MessageErrorConsumer(){
                    // Used when the card check fails without an API error body.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String msg, String data) {
                        // The error body is parsed back into an OilRechargeModel response to read
                        // the event. Parse failures or missing datas fall back to showing msg.
                        super.onApiError(msg, data);
                        if (view.isAttached()) {
                            try {
                                HttpStatus<OilRechargeModel> response = GsonUtils.parseJsonWithType(data,
                                        new TypeToken<HttpStatus<OilRechargeModel>>(){}.getType());
                                int event = response.getDatas().getEvent();
                                // Event -1 or -2 shows the server message, -3 shows the
                                // card-number tip, and anything else shows the fixed abnormal-card
                                // title.
                                if (event == -1 || event == -2) {
                                    view.showTitle(TextUtils.isEmpty(response.getDatas().getMsg()) ? "" : response.getDatas().getMsg());
                                } else if(event == -3){
                                    view.showErrorTip(cardNo);
                                }else{
                                    view.showTitle("您的油卡处于异常状态，请联系客服");
                                }
                            } catch (Exception e) {
                                view.showMessage(msg);
                            }
                        }
                    }
                });
        // Registered so that detachView cancels the card check.
        disposables.add(checkStatusDis);
    }

    /**
     * Entry point for menu-item taps once real-name auth has passed. An inactive atom only
     * triggers showAction with its card number. Personal accounts send item 1 through the
     * auth-checked oil recharge and every other item through authAndOpenAtom. Other accounts send
     * item 1 to the vehicle-based oil recharge, item 2 to ETC recharge, and the rest straight to
     * openItemPage with no auth call.
     */
    private void onAtomItemClick(TabAtomChildModel model, AtomListModel.RowsBean atomBean) {
        if (model == null || atomBean == null) {
            return;
        }

        // The atom id is used as the card id by every downstream request and URL.
        int cardId = atomBean.getAtomId();
        int itemId = model.getItemId();
        String activation = atomBean.getActivation();

        // Activation must equal the exact activation literal; a null, empty or different value
        // counts as not activated and stops here before any account-type check.
        if (TextUtils.isEmpty(activation) || !activation.equals("已激活")) {
            view.showAction(atomBean.getCardNo());
            return;
        }

        // Account type "1" is the only value that isPersonalAccount accepts; empty or unknown
        // types take the non-personal branch.
        if (isPersonalAccount(atomBean)) {

            if (itemId == 1) {
                String fillRechargeUrl = model.getWebUrl();
                requestOilRecharge(atomBean.getVehicleId(), cardId, fillRechargeUrl, atomBean.getCardNo());

            }else{
                authAndOpenAtom(cardId, model, atomBean);
            }
        }else{
            if (itemId == 1) {
                //加油卡充值
                String fillRechargeUrl = model.getWebUrl();
                requestOilRechargeByVehicle(atomBean.getVehicleId(), cardId, fillRechargeUrl, atomBean.getCardNo());
            }else if(itemId == 2){
                //ETC充值
                String fillEtcUrl = model.getWebUrl();
                requestEtcRecharge(cardId, fillEtcUrl, atomBean);
            }else{
                // Items other than 1 and 2 open without any network check for non-personal
                // accounts.
                openItemPage(cardId, model, atomBean);
            }

        }
    }

    /**
     * Builds the list request body for one page, filtered to status "2" and not grouped by
     * vehicle. The page size of 8 matches the rows.size() < 8 tests in the loaders: a full page of
     * 8 means more rows may follow. If put throws, the exception is printed and the partially
     * filled object is still serialized.
     */
    private String buildListRequestJson(int pageNo){
        JSONObject data = new JSONObject();
        try {
            data.put("activation", "");
            data.put("vehicleNo", "");
            data.put("status", "2");
            data.put("accountType", "");
            data.put("pageNo", pageNo);
            data.put("pageSize", 8);
            data.put("groupedByVehicle", "0");

            LogUtils.log(TAG, "parseToJson data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Builds a body that filters by one atom id with an empty status filter and asks for page 1;
     * callers only use the first row it returns.
     */
    private String buildAtomQueryJson(int atomId){
        JSONObject data = new JSONObject();
        try {
            data.put("activation", "");
            data.put("vehicleNo", "");
            data.put("status", "");
            data.put("accountType", "");
            data.put("atomId", atomId);
            data.put("pageNo", 1);
            data.put("groupedByVehicle", "0");
            data.put("pageSize", 8);
            LogUtils.log(TAG, "parseToJson data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Does no work, so loading happens only through loadFirstPage, onRefresh and the other
     * explicit entry points.
     */
    @Override
    public void start() {

    }

    /**
     * Loads page 1 for a pull-to-refresh style reload. On success it resets pageIndex, updates the
     * tab count and load-more switch, and replaces the list. When offline or on error it only
     * stops the refresh indicator, and when offline it also shows the network error.
     */
    @Override
    public void loadFirstPage(){
        if (!view.isAttached()) {
            return;
        }

        if (!isNetworkAvailable()) {
            view.showNetworkError();
            view.hideRefresh();
            return;
        }

        // Always page 1, so the later pageIndex reset matches the data shown.
        String json = buildListRequestJson(1);
        // List loads use TokenRefreshRetry, while the single-atom lookups below use
        // UnauthorizedRetry.
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    // The attach check is the only work done on termination; the refresh indicator
                    // is hidden in the two consumers instead.
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return;
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            view.hideRefresh();
                            pageIndex = 1;
                            // getDatas() is not null-checked. A throw here is passed by the
                            // subscriber to the error consumer, which hides the refresh indicator.
                            List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                            int disabledCount = response.getDatas().getDisabledCount();
                            view.setTabCount(response.getDatas().getEnabledCount());
                            // Load-more is enabled only when the response reports a positive
                            // disabledCount; a count of 0 disables it.
                            view.setLoadMoreEnabled(disabledCount > 0);
                            view.showAtomList(rows);
                            if (rows == null || rows.isEmpty()) {
                               view.hideSkeleton();
                            }else{
                                // A full page of 8 keeps the skeleton footer as a sign of more
                                // rows. For example, 8 rows show it and 5 rows hide it.
                                if (rows.size() < 8) {
                                    view.hideSkeleton();
                                }else{
                                    view.showSkeleton();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view.isAttached()) {
                            view.hideRefresh();
                        }
                    }
                });

        disposables.add(getAtomsDis);
    }

    @Override
    public void loadMore(){
        if (!view.isAttached()) {
            return;
        }

        // When offline it stops the refreshing state without showing any message.
        if (!isNetworkAvailable()) {
            view.setRefreshing(false);
            return;
        }

        String json = buildListRequestJson(pageIndex + 1);
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }

                    }
                }).subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                            // An empty page ends paging visually and leaves pageIndex unchanged.
                            if (rows == null || rows.isEmpty()) {
                                view.hideSkeleton();
                            }else{
                                pageIndex++;
                                view.showAtomListPage(rows, response.getDatas().getEnabledCount());
                                // Fewer than 8 rows means the last page was reached, so the footer
                                // is hidden; a full page leaves refreshing on for the next load.
                                if (rows.size() < 8) {
                                    view.hideSkeleton();
                                }else{
                                    view.setRefreshing(true);
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure refreshing is turned off and pageIndex stays as it was.
                        if (view.isAttached()) {
                            view.setRefreshing(false);
                        }
                    }
                });
        disposables.add(getAtomsDis);
    }


    /**
     * Reloads page 1 and replaces the list like loadFirstPage, but without the up-front attach
     * check or refresh indicator. It returns silently when offline, and its errors are ignored.
     * showAtomCardOrReload also calls it when a queried atom returns no rows.
     */
    @Override
    public void releaseResources(){
        if (!isNetworkAvailable()) {
            return;
        }

        String json = buildListRequestJson(1);
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }

                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            // Resets paging, so the next loadMore asks for page 2.
                            pageIndex = 1;
                            List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                            int disabledCount = response.getDatas().getDisabledCount();
                            view.setTabCount(response.getDatas().getEnabledCount());
                            view.setLoadMoreEnabled(disabledCount > 0);
                            view.showAtomList(rows);
                            // A null row list is treated like a short page and hides the skeleton.
                            if (rows == null || rows.size() < 8) {
                                view.hideSkeleton();
                            }else {
                                view.showSkeleton();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }
                    }
                });

        disposables.add(getAtomsDis);

    }

    /**
     * Full reload that drives the empty, loading and content states. The empty state is shown
     * before the request, content replaces it on success, and the empty view is shown on error or
     * when offline. hideLoading runs after the request ends either way.
     */
    @Override
    public void onRefresh() {
        if (!view.isAttached()) {
            return;
        }

        if (!isNetworkAvailable()) {
            view.showEmptyView();
            return;
        }

        view.showEmpty();
        String json = buildListRequestJson(1);
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }
                        // Runs after both success and failure, so the loading state never stays
                        // on.
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            // Content is shown before the list is filled so the rows appear in the
                            // visible container.
                            view.showContent();
                            pageIndex = 1;
                            List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                            int disabledCount = response.getDatas().getDisabledCount();
                            view.setTabCount(response.getDatas().getEnabledCount());
                            view.setLoadMoreEnabled(disabledCount > 0);
                            view.showAtomList(rows);
                            if (rows == null || rows.size() < 8) {
                                view.hideSkeleton();
                            }else {
                                view.showSkeleton();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view.isAttached()) {
                            view.showEmptyView();
                        }
                    }
                });

        disposables.add(getAtomsDis);

    }

    /**
     * Re-queries one atom by id to refresh its card and the tab counts. With showError false, both
     * error callbacks stay silent, while progress and loading are still hidden when the request
     * ends. If the atom no longer exists, the whole list is reloaded.
     */
    @Override
    public void setTabChecked(final int atomId, final boolean showError){
        if (!view.isAttached()) {
            return;
        }

        // When offline the loading state is cleared before the error shows; this path ignores
        // showError.
        if (!isNetworkAvailable()) {
            view.hideLoading();
            view.showNetworkError();
            return;
        }

        String json = buildAtomQueryJson(atomId);
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }
                        view.hideProgress();
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            // Unlike the list loaders, this path checks response and datas and
                            // does nothing when either is null.
                            if (response != null && response.getDatas() != null) {
                                List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                                int disabledCount = response.getDatas().getDisabledCount();
                                view.setTabCount(response.getDatas().getEnabledCount());
                                view.setLoadMoreEnabled(disabledCount > 0);
                                showAtomCardOrReload(rows);
                            }

                        }
                    }
                }, new HttpErrorConsumer(){
                    @Override
                    protected void onError() {
                        super.onError();
                        // showError only controls user-visible errors; it does not change retry or
                        // cleanup.
                        if (view.isAttached() && showError) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached() && showError) {
                            view.showMessage(msg);
                        }
                    }
                });
        disposables.add(getAtomsDis);
    }

    /**
     * Same single-atom lookup as setTabChecked, but it shows progress while running and always
     * reports errors.
     */
    @Override
    public void selectTab(final int atomId) {
        if (!view.isAttached()) {
            return;
        }

        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }

        String json = buildAtomQueryJson(atomId);
        // Progress is shown only after the request body is built and the attach and network checks
        // pass, so early returns never leave it on.
        view.showProgress();
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!view.isAttached()) {
                            return ;
                        }
                        view.hideProgress();
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        if (view.isAttached()) {
                            if (response != null && response.getDatas() != null) {
                                List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                                int disabledCount = response.getDatas().getDisabledCount();
                                view.setTabCount(response.getDatas().getEnabledCount());
                                view.setLoadMoreEnabled(disabledCount > 0);
                                // Shows the atom's first row, or reloads page 1 through
                                // releaseResources when the atom returns no rows.
                                showAtomCardOrReload(rows);
                            }
                        }
                    }
                }, new HttpErrorConsumer(){
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached()) {
                            view.showMessage(msg);
                        }
                    }
                });
        disposables.add(getAtomsDis);
    }

    /**
     * Re-queries one atom, typically after a change to it, and hides the retry indicator when the
     * request ends or when offline. Errors are ignored. If the atom returns no rows,
     * showAtomCardOrReload reloads the list.
     */
    @Override
    public void removeAtomAt(final int atomId) {
        if (!view.isAttached()) {
            return;
        }

        if (!isNetworkAvailable()) {
            view.hideRetry();
            return;
        }

        String json = buildAtomQueryJson(atomId);
        Disposable getAtomsDis = retrofitClient.createService(ApiService.class).getAtomList(json)
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideRetry();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<AtomListModel>>(){
                    @Override
                    public void accept(HttpStatus<AtomListModel> response) throws Exception {
                        // The attach state, the response and its datas are all checked in one
                        // condition; if any is missing, nothing is shown.
                        if (view.isAttached() && response != null && response.getDatas() != null) {
                            List<AtomListModel.RowsBean> rows = response.getDatas().getRows();
                            int disabledCount = response.getDatas().getDisabledCount();
                            view.setTabCount(response.getDatas().getEnabledCount());
                            view.setLoadMoreEnabled(disabledCount > 0);
                            showAtomCardOrReload(rows);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped here; hideRetry in doAfterTerminate still runs.
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
        disposables.add(getAtomsDis);
    }

    /**
     * Shows the first row of a query by atom id; when the atom is gone (no rows) the list is
     * reloaded instead.
     */
    private void showAtomCardOrReload(List<AtomListModel.RowsBean> rows) {
        if (rows == null || rows.isEmpty()) {
            // Reloads page 1 through releaseResources, which also resets pageIndex to 1 on
            // success.
            releaseResources();
        } else {
            view.showAtomCard(rows.get(0));
        }
    }

    /**
     * Runs the real-name auth check with the presenter's disposables, mapping its callbacks to
     * network-error and progress feedback. Once authed, it formats the account page URL with the
     * atom id and passes it to showWarning.
     */
    @Override
    public void onAtomClick(Context context, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                String atomHomeUrl = String.format("http://carrier.example/app/con/oilaccount/accountInfo.do?atomId=%s",
                        String.valueOf(atomBean.getAtomId()));
                view.showWarning(atomHomeUrl);
            }
        });
    }

    /**
     * Gates a menu-item tap behind the real-name check; only after onAuthed does onAtomItemClick
     * choose the request or page for the item.
     */
    @Override
    public void onChildAtomClick(Context context, final TabAtomChildModel model, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                onAtomItemClick(model, atomBean);
            }
        });
    }

    /**
     * Builds the menu for the selected atom. When activated, the gas label is one of two literals,
     * picked by whether hasGas is "1". The ETC label is set only when activated and hasEtc is "0";
     * otherwise both labels are empty. Account type "1" uses the quick set and hides the center
     * area. Any other non-empty type uses the full set with the ETC label. A null bean, or an
     * empty type, shows nothing.
     */
    @Override
    public void onAtomSelected(AtomListModel.RowsBean atomBean) {
        if (atomBean == null) {
            return;
        }

        List<TruckerAtomModel> allAtoms = new ArrayList<>();
        allAtoms.clear();
        String accountType = atomBean.getAccountType();
        String activation = atomBean.getActivation();
        boolean hasActivation = false;
        // Activation uses the same exact-literal test as onAtomItemClick, so both agree on which
        // atoms are active.
        if (!TextUtils.isEmpty(activation) && activation.equals("已激活")) {
            hasActivation = true;
        }
        // Read once so both builder calls get the same auth state.
        boolean isAuthed = atomMenuManager.isRealNameAuthed();
        String hasGas = atomBean.getHasGas();
        if (hasActivation) {
            // Any value other than "1", including null, gives the first label literal; only "1"
            // gives the second.
            if (TextUtils.isEmpty(hasGas) || !hasGas.equals("1")) {
                hasGas = "办理";
            }else{
                hasGas = "充值";
            }
        }else{
            hasGas = "";
        }

        String hasEtc = atomBean.getHasEtc();
        if (hasActivation) {
            // The rule is inverted compared with gas: only "0" produces a label, and null or any
            // other value leaves it empty.
            if (TextUtils.isEmpty(hasEtc) || !hasEtc.equals("0")) {
                hasEtc = "";
            }else{
                hasEtc = "办理";
            }
        }else{
            hasEtc = "";
        }

        boolean hideCenter = false;
        // With a null or empty account type neither builder runs, the list stays empty and
        // showTruckerAtoms is skipped.
        if (!TextUtils.isEmpty(accountType)) {
            if (accountType.equals("1")) {
                hideCenter = true;
                allAtoms.addAll(atomMenuManager.buildQuickAtoms(isAuthed, hasActivation, hasGas));
            }else{
                allAtoms.addAll(atomMenuManager.buildAllAtoms(isAuthed, hasActivation, hasGas, hasEtc));
            }

        }
        
        if (allAtoms != null && !allAtoms.isEmpty()) {
            view.showTruckerAtoms(allAtoms, hideCenter, hasActivation, atomBean);
        }

    }

    /**
     * After the real-name check, it builds the platform activation URL from the vehicle id and
     * atom id, plus the bare native flag, and shows it through showMessage2.
     */
    @Override
    public void onAtomActivateClick(Context context, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                String activateUrl = String.format("http://platform.example:10080/turnInto?vehicleId=%s&atomId=%s&native",
                        Integer.valueOf(atomBean.getVehicleId()), Integer.valueOf(atomBean.getAtomId()));
                view.showMessage2(activateUrl);
            }
        });
    }

    /**
     * After the real-name check, it builds the platform detail URL from the atom id, plus the
     * native flag, and shows it through showMessage2.
     */
    @Override
    public void onAtomDetailClick(Context context, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                String detailUrl = String.format("http://platform.example:10080/vatLiquidation?atomId=%s&native",
                        String.valueOf(atomBean.getAtomId()));
                view.showMessage2(detailUrl);
            }
        });
    }

    /**
     * After the real-name check, it builds the carrier page URL from the atom id and hands it to
     * showWarning, the same display path used by onAtomClick.
     */
    @Override
    public void onAtomRemoveClick(Context context, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                String atomHomeUrl = String.format("http://carrier.example/app/con/withdrawCash/redirectWithdraw.do?atomId=%s",
                        Integer.valueOf(atomBean.getAtomId()));
                view.showWarning(atomHomeUrl);
            }
        });
    }

    /**
     * After the real-name check, it builds the platform edit URL from the card number, not the
     * atom id, and shows it through showMessage2.
     */
    @Override
    public void onAtomEditClick(Context context, final AtomListModel.RowsBean atomBean) {
        atomMenuManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                String editUrl = String.format("http://platform.example:10080/activeYLB?atomNo=%s", atomBean.getCardNo());
                view.showMessage2(editUrl);
            }
        });
    }

    /**
     * Only loads the recent alliance info; the atom list itself is not reloaded here.
     */
    @Override
    public void refreshAtoms() {
        loadRecentAlliance();
    }

    /**
     * Fetches the recent alliance info and passes it to onRecentAllianceLoaded while attached.
     * Progress wraps the request. Errors without an API body show the generic error, and API
     * errors show only msg, with the data argument unused.
     */
    private void loadRecentAlliance() {
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }

        view.showProgress();
        Disposable loadAllianceInfDis = retrofitClient.createService(ApiService.class).getRecentAllianceInfo()
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<RecentAllianceInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<RecentAllianceInfoModel> httpStatus) throws Exception {
                        if (view.isAttached()) {
                            // The datas may be null; onRecentAllianceLoaded returns without
                            // updating the view in that case.
                            RecentAllianceInfoModel allianceInfo = httpStatus.getDatas();
                            onRecentAllianceLoaded(allianceInfo);
                        }
                    }
                }, new MessageErrorConsumer(){
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String msg, String data) {
                        super.onApiError(msg, data);
                        if (view.isAttached()) {
                            view.showMessage(msg);
                        }
                    }
                });
        disposables.add(loadAllianceInfDis);
    }

    /**
     * Turns alliance info into a StepSelectFleetInfoModel for the view. The fleet flag is true
     * only when networkFlag is "1". The model is valid only when an alliance bean with a non-empty
     * inviteName exists, and then it copies inviteName and carrierId; otherwise both are empty
     * strings. For example, flag "1" with no bean gives fleet true and valid false. Null input
     * shows nothing.
     */
    public void onRecentAllianceLoaded(RecentAllianceInfoModel allianceInfo) {
        if (allianceInfo == null) {
            return;
        }

        String networkFlag = allianceInfo.getNetworkFlag();
        RecentAllianceInfoModel.AllianceInfoBean allianceBean = allianceInfo.getAllianceInfo();
        StepSelectFleetInfoModel infoModel = new StepSelectFleetInfoModel();
        if (!TextUtils.isEmpty(networkFlag) && networkFlag.equals("1")) {
            infoModel.setFleet(true);
        }else{
            infoModel.setFleet(false);
        }

        if (allianceBean != null && !TextUtils.isEmpty(allianceBean.getInviteName())) {
            infoModel.setValid(true);
            infoModel.setAbbrName(allianceBean.getInviteName());
            infoModel.setCustomId(allianceBean.getCarrierId());
        }else{
            infoModel.setValid(false);
            infoModel.setAbbrName("");
            infoModel.setCustomId("");
        }

        // This method does not check view.isAttached; its only caller in this class checks before
        // calling.
        view.showFleetInfo(infoModel);
    }

    /**
     * clear disposes every pending request so that no callback reaches the view afterward. Unlike
     * dispose, it leaves the container usable, so requests started later are still tracked.
     */
    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Delegates to AppUtils with the application context. Each entry point calls it before its
     * request and gives its own offline feedback.
     */
    public boolean isNetworkAvailable(){
        return AppUtils.isNetworkAvailable(context);
    }

}
