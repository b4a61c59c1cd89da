/*
 * Drives the bank step of company authentication. It fetches bank names, then provinces, cities
 * and branches for the chosen bank as a chain of lookups. It then submits the bank details
 * together with the earlier company and legal-representative fields from the params map, and
 * passes the returned applyId on to the view for payment. Each public callback checks its inputs
 * and the network, then calls a private loader that builds a JSON string body, runs the ApiService
 * call on the io scheduler and delivers the result on the main thread. All requests share one
 * CompositeDisposable, and every lookup clears it first, so starting a lookup cancels any request
 * still in flight.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.model.BankBranchListModel;
import com.renvifen.hgc.model.BankListModel;
import com.renvifen.hgc.model.CityListModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.ProvinceListModel;
import com.renvifen.hgc.model.ToPayModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 银行信息presenter
 */
public class BankInfoPresenter implements BankInfoContract.Presenter {
    /**
     * Log tag for the query-body builders; buildApplyJson does not log.
     */
    public static final String TAG_BANK_AUTH = BankInfoPresenter.class.getSimpleName();
    /**
     * Every asynchronous callback checks view.isActive() before touching the view, since results
     * can arrive after the screen has gone.
     */
    private BankInfoContract.View2 view;
    private Context context;
    /**
     * Supplies the io scheduler for requests and the main-thread scheduler for callbacks.
     */
    final SchedulerProvider schedulers;
    private ApiClient apiClient;
    /**
     * Holds the subscriptions this presenter starts. Lookups clear it before adding their own, and
     * onClear clears it without replacing it, so it can still accept new work afterwards.
     */
    private CompositeDisposable disposables;
    /**
     * Read only by submitBankInfo, under the keys img_url, type, name, code, legal_img_url,
     * legal_name, legal_id and serviceId.
     */
    private Map<String, String> params;

    public BankInfoPresenter(BankInfoContract.View2 view,
                             Context context,
                             SchedulerProvider schedulers,
                             Map<String, String> params) {
        this.view = view;
        // Stores the application context, which the network check, ApiClient, TokenRefreshRetry
        // and string lookup all use, rather than keeping the caller's context.
        this.context = context.getApplicationContext();
        this.schedulers = schedulers;
        this.params = params;
        apiClient = ApiClient.getInstance(this.context);
        disposables = new CompositeDisposable();
        // Registers this presenter with the view last, after every field it may use has been set.
        this.view.setPresenter(this);
    }

    // 提交银行信息
    private void submitBankInfo(String bank, String province, String city, String branch, String cardno) {

        String img_url;
        String type;
        String name;
        String code;
        String legal_img_url;
        String legal_name;
        String legal_id;
        // Final because the success consumer captures it and passes it on with the new applyId.
        final String serviceId;
        // A null params map makes a get throw here, which aborts the submit through showDataError;
        // a missing key just yields null.
        try {
            img_url = params.get("img_url");
            type = params.get("type");
            name = params.get("name");
            code = params.get("code");
            legal_img_url = params.get("legal_img_url");
            legal_name = params.get("legal_name");
            legal_id = params.get("legal_id");
            serviceId = params.get("serviceId");
        } catch (Exception e) {
            view.showDataError();
            return;
        }

        String data = buildApplyJson(img_url, type, name, code, legal_img_url,
                legal_name, legal_id, serviceId, bank, province, city, branch, cardno);

        // Loading is shown only after the params were read, so the data-error path above never
        // leaves a spinner behind.
        view.showLoading();
        ApiService apiService = apiClient.createService(ApiService.class);
        // Added without clearing the set, so the submit runs alongside any lookup in flight; a
        // lookup started later clears the set and cancels it.
        disposables.add(apiService.getToPay(data)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // doFinally runs after success, error or disposal, so the loading
                        // indicator is hidden in every outcome while the view is active.
                        if (view.isActive()) {
                            view.hideLoading();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<ToPayModel>>() {
                    @Override
                    public void accept(HttpStatus<ToPayModel> httpStatus) {
                        if (view.isActive()) {
                            Map<String, String> param = new HashMap<>();
                            param.put("serviceId", serviceId);
                            // applyId comes from the response datas, while serviceId is the value
                            // read from params. For example, serviceId "s1" and a response applyId
                            // "a9" give the view {serviceId=s1, applyId=a9}.
                            param.put("applyId", httpStatus.getDatas().getApplyId());
                            view.goToPay(param);
                        }

                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isActive()) {
                            // The superclass handling runs first, then the view shows a generic
                            // network error.
                            view.showNetworkError();
                        }
                    }

                    @Override
                    protected void onApiError(String message, String error) {
                        super.onApiError(message, error);
                        if (view.isActive()) {
                            try {
                                // The raw error text is parsed as HttpStatus<ToPayModel> to look
                                // for a server message in its datas.
                                HttpStatus<ToPayModel> httpStatus = GsonUtils.parseJsonWithType(
                                        error,
                                        new TypeToken<HttpStatus<ToPayModel>>() {
                                        }.getType());
                                ToPayModel model = httpStatus.getDatas();
                                String msg = "";
                                if (model != null) {
                                    msg = model.getMsg();
                                }
                                // The message is picked in order: the datas msg, then the message
                                // argument, then the generic request-exception string. For
                                // example, null datas and an empty message give the string
                                // resource.
                                if (TextUtils.isEmpty(msg)) {
                                    if (!TextUtils.isEmpty(message)) {
                                        msg = message;
                                    } else {
                                        msg = context.getString(R.string.constant_tip_request_exception);
                                    }
                                }
                                view.showError(msg);
                            } catch (Exception ex) {
                                // If parsing or the reads above throw, the bare message argument
                                // is shown, even when it is empty.
                                view.showError(message);
                            }
                        }
                    }
                }));
    }

    /**
     * Maps the collected fields onto the request's JSON keys; for example, img_url becomes
     * license_no_photo and legal_id becomes chieftain_identity_no. org.json's put removes a key
     * whose value is null, so a missing param is left out of the body rather than sent as null.
     */
    private String buildApplyJson(String img, String type, String name, String code, String legal_img,
                                  String legal_name, String legal_id, String serviceId, String bank, String province,
                                  String city, String branch, String cardNo) {
        JSONObject data = new JSONObject();
        try {
            data.put("license_no_photo", img);
            data.put("authentication_type", type);
            data.put("name", name);
            data.put("code", code);
            data.put("chieftain_identity_no_photo", legal_img);
            data.put("chieftain", legal_name);
            data.put("chieftain_identity_no", legal_id);
            data.put("serviceId", serviceId);
            data.put("bank", bank);
            data.put("province", province);
            data.put("city", city);
            data.put("bank_branch", branch);
            data.put("cardno", cardNo);
        } catch (JSONException e) {
            // On failure the partly filled object is still serialized and returned.
            e.printStackTrace();
        }
        return data.toString();
    }

    private void loadCities(String bank, String proviceName) {
        // Repeats the network check that onIdCardInfo makes; with no network the view is told and
        // nothing is requested.
        if (!isNetworkAvailable()) {
            view.showNoNetwork();
            return;
        } else {
            String params = buildCityQueryJson(bank, proviceName);
            // Disposing every tracked request cancels any earlier lookup or pending submit, so an
            // older result cannot arrive after this one.
            disposables.clear();
            view.showLoading();
            Disposable disposable = apiClient.createService(ApiService.class)
                    .getBankCities(params)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CityListModel>>() {
                        @Override
                        public void accept(HttpStatus<CityListModel> httpStatus) {
                            if (view.isActive()) {
                                // The city list is read through getBanks on CityListModel; a null
                                // or empty list calls showEmptyCities instead of showCities.
                                List<CityListModel.Citys> citys = httpStatus.getDatas().getBanks();
                                if (citys != null && !citys.isEmpty()) {
                                    view.showCities(citys);
                                } else {
                                    view.showEmptyCities();
                                }

                            }
                        }
                    }, new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isActive()) {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String error) {
                            super.onApiError(message, error);
                            if (view.isActive()) {
                                // API errors show only the message argument, without parsing the
                                // error body as the submit does.
                                view.showError(message);
                            }
                        }
                    });
            disposables.add(disposable);
        }
    }

    /**
     * Runs without a loading indicator or a no-network message, unlike the city and province
     * loaders; onCompanyInfo has already reported a missing network.
     */
    private void loadBranches(String bank, String proviceName, String city, String subbank) {
        if (!isNetworkAvailable()) {
            return;
        }
        String params = buildBranchQueryJson(bank, proviceName, city, subbank);
        // Cancels any lookup or submit still in flight before this query starts.
        disposables.clear();
        Disposable disposable = apiClient.createService(ApiService.class)
                .getBankBranches(params)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<BankBranchListModel>>() {
                    @Override
                    public void accept(HttpStatus<BankBranchListModel> httpStatus) {
                        if (view.isActive()) {
                            List<BankBranchListModel.Branches> branches = httpStatus.getDatas().getBranches();
                            // An empty branch list leaves the view unchanged.
                            if (!branches.isEmpty()) {
                                view.showBranches(branches);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.isActive()) {
                            view.showNetworkError();
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Body for the city query is the bank name plus the province name, logged before it is
     * returned.
     */
    private String buildCityQueryJson(String bank, String proviceName) {
        JSONObject data = new JSONObject();
        try {
            data.put("bankName", bank);
            data.put("province", proviceName);
            LogUtils.log(TAG_BANK_AUTH, " data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    private String buildBranchQueryJson(String bank, String proviceName, String city, String subbank) {
        JSONObject data = new JSONObject();
        try {
            data.put("bankName", bank);
            data.put("province", proviceName);
            data.put("city", city);
            // subbank carries branchName from onCompanyInfo, which is never checked, so it may be
            // empty.
            data.put("subbank", subbank);
            LogUtils.log(TAG_BANK_AUTH, " data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Fetches the bank list for bankName; like loadBranches it gives no loading or no-network
     * feedback.
     */
    private void loadBanks(String bankName) {
        if (!isNetworkAvailable()) {
            return;
        }
        String params = buildBankQueryJson(bankName);
        disposables.clear();
        Disposable disposable = apiClient.createService(ApiService.class)
                .getBankList(params)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<BankListModel>>() {
                    @Override
                    public void accept(HttpStatus<BankListModel> responseBodyHttpStatus) {
                        if (view.isActive()) {
                            List<BankListModel.BankName> banks = responseBodyHttpStatus.getDatas().getBanks();
                            // An empty result leaves whatever banks the view already shows.
                            if (!banks.isEmpty()) {
                                view.showBanks(banks);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.isActive()) {
                            view.showNetworkError();
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Follows the same pattern as loadCities: it shows no-network or loading, and the empty case
     * has its own view callback.
     */
    private void loadProvinces(String bankName) {
        if (!isNetworkAvailable()) {
            view.showNoNetwork();
            return;
        } else {
            String params = buildProvinceQueryJson(bankName);
            disposables.clear();
            view.showLoading();
            Disposable disposable = apiClient.createService(ApiService.class)
                    .getBankProvinces(params)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<ProvinceListModel>>() {
                        @Override
                        public void accept(HttpStatus<ProvinceListModel>
                                                   responseBodyHttpStatus) {
                            if (view.isActive()) {
                                // Provinces arrive through getBanks on ProvinceListModel; a null
                                // or empty list calls showEmptyProvinces.
                                List<ProvinceListModel.Provinces> citys = responseBodyHttpStatus.getDatas().getBanks();
                                if (citys != null && !citys.isEmpty()) {
                                    view.showProvinces(citys);
                                } else {
                                    view.showEmptyProvinces();
                                }
                            }
                        }
                    }, new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isActive()) {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String error) {
                            super.onApiError(message, error);
                            if (view.isActive()) {
                                view.showError(message);
                            }
                        }
                    });
            disposables.add(disposable);
        }
    }

    /**
     * Produces the same body as buildProvinceQueryJson.
     */
    private String buildBankQueryJson(String bankName) {
        JSONObject data = new JSONObject();
        try {
            data.put("bankName", bankName);
            LogUtils.log(TAG_BANK_AUTH, " data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    private String buildProvinceQueryJson(String bankName) {
        JSONObject data = new JSONObject();
        try {
            data.put("bankName", bankName);
            LogUtils.log(TAG_BANK_AUTH, " data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public void execute() {
        // The first bank load passes an empty name, with no validation.
        loadBanks("");
    }


    /**
     * Reloads the bank list for bankName through loadBanks.
     */
    @Override
    public void onFrontImage(String bankName) {
        loadBanks(bankName);
    }

    @Override
    public void onIdCardInfo(String bankName, String provinceName) {
        // Bank is checked before province, and only the first missing one is kept; for example,
        // both empty gives the choose-bank tip.
        String errorMsg = "";
        if (TextUtils.isEmpty(bankName)) {
            errorMsg = "请先选择银行";
        } else if (TextUtils.isEmpty(provinceName)) {
            errorMsg = "请先选择省";
        }
        // The network check takes priority over the validation tip, so with no network and empty
        // fields the user sees only showNoNetwork.
        if (!isNetworkAvailable()) {
            view.showNoNetwork();
        } else if (!TextUtils.isEmpty(errorMsg)) {
            view.showTip(errorMsg);
        } else {
            loadCities(bankName, provinceName);
        }
    }

    @Override
    public void onCompanyInfo(String bankName, String provinceName, String cityName, String branchName) {
        // Checks bank, province and city in that order; branchName is passed on unchecked.
        String errorMsg = "";
        if (TextUtils.isEmpty(bankName)) {
            errorMsg = "请先选择银行";
        } else if (TextUtils.isEmpty(provinceName)) {
            errorMsg = "请先选择省";
        } else if (TextUtils.isEmpty(cityName)) {
            errorMsg = "请先选择市";
        }

        if (!isNetworkAvailable()) {
            view.showNoNetwork();
        } else if (!TextUtils.isEmpty(errorMsg)) {
            view.showTip(errorMsg);
        } else {
            loadBranches(bankName, provinceName, cityName, branchName);
        }
    }

    @Override
    public void onCompanyAuthInfo(String bank, String province, String city, String branch, String cardNo) {
        // No validation or network check happens here; the view's inputs go straight into the
        // request body.
        submitBankInfo(bank, province, city, branch, cardNo);
    }

    @Override
    public void onClear() {
        // clear, not dispose, so the set still accepts new requests if the presenter is used
        // again.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onErrorMessage(String bankName) {

        String errorMsg = "";
        // Only the bank is required before provinces can be loaded.
        if (TextUtils.isEmpty(bankName)) {
            errorMsg = "请先选择银行";
        }

        if (!isNetworkAvailable()) {
            view.showNoNetwork();
        } else if (!TextUtils.isEmpty(errorMsg)) {
            view.showTip(errorMsg);
        } else {
            loadProvinces(bankName);
        }
    }

    /**
     * 网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public boolean isNetworkAvailable() {
        // Uses the stored application context.
        return AppUtils.isNetworkAvailable(context);
    }
}
