/*
 * Stores the H5 detail screen's data and runs its vehicle-monitor login: a list of cached page
 * URLs in ConstantPrefs, the logged-in client record through DatabaseManager, and the login calls
 * made through ApiService. onClientLoaded replaces the stored client record. Both login flows
 * later read that record, along with the request token and its save time from ConstantPrefs.
 * loginCarMonitor and loginCarMonitorStatus treat a non-empty token saved less than 18 minutes ago
 * as still valid. Otherwise they re-validate the cached account and password, which refreshes the
 * token and its time, and loginCarMonitor then also calls mobileLogin and stores the returned
 * session id in the client record.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.model.ZHCG_MobileLogin;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;
import com.renvifen.hgc.utils.codec.CredentialCodec;
import com.selverio.db.ClientInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class H5DetailRepository implements ClientLoginCallback {
    public static final String TAG = H5DetailRepository.class.getSimpleName();
    /**
     * Overwritten by every create call and only ever returned from it, so each caller holds the
     * instance it created.
     */
    private static H5DetailRepository instance;
    private Context context;
    private ApiClient apiService;
    private DatabaseManager clientInfoStore;

    /**
     * Builds a new repository on every call instead of reusing the stored one, and keeps the
     * application context so the repository does not hold on to an Activity.
     */
    public static H5DetailRepository create(Context context) {
        instance = new H5DetailRepository(context.getApplicationContext());
        return instance;
    }

    private H5DetailRepository(Context context) {
        this.context = context;
        this.apiService = ApiClient.getInstance(context);
        this.clientInfoStore = DatabaseManager.getInstance(context);
    }

    private void saveClientInfo(ClientInfo clientInfo) {
        clientInfoStore.saveClientInfo(clientInfo);
    }

    public List<String> getCachedItems() {
        return ConstantPrefs.getH5Urls(context);
    }

    /**
     * Deletes all stored client records first, then copies each field of the server response onto
     * a fresh ClientInfo before saving it; the response id is stored as M_id.
     */
    @Override
    public void onClientLoaded(ZHCG_Client zhcgClient, String account, String pwd, String url, String moduleUrl) {
        clientInfoStore.deleteAllClientInfo();
        ClientInfo clientInfo = new ClientInfo();
        String type_name = zhcgClient.getType_name();
        String customer_id = zhcgClient.getCustomer_id();
        String id = zhcgClient.getId();
        String token = zhcgClient.getToken_validate();
        String status = zhcgClient.getStatus();
        String sid = zhcgClient.getSid();
        String remark = zhcgClient.getRemark();
        String usertype = zhcgClient.getUsertype();
        String name = zhcgClient.getName();
        String customer_code = zhcgClient.getCustomer_code();
        String type = zhcgClient.getType();
        String username = zhcgClient.getWebank_username();
        String msg = zhcgClient.getMsg();
        String business_id = zhcgClient.getBusiness_id();
        String sub_name = zhcgClient.getSub_name();
        clientInfo.setType_name(type_name);
        clientInfo.setCustomer_id(customer_id);
        clientInfo.setM_id(id);
        clientInfo.setToken_validate(token);
        clientInfo.setStatus(status);
        clientInfo.setSid(sid);
        clientInfo.setRemark(remark);
        clientInfo.setUsertype(usertype);
        clientInfo.setName(name);
        clientInfo.setCustomer_code(customer_code);
        clientInfo.setType(type);
        clientInfo.setWebank_username(username);
        clientInfo.setMsg(msg);
        clientInfo.setBusiness_id(business_id);
        clientInfo.setSub_name(sub_name);
        // Account and password are the only values passed through CredentialCodec.encode; every
        // other field, including the two URLs stored as Mdomain and Domain_name, is saved exactly
        // as received.
        clientInfo.setPassword(CredentialCodec.encode(pwd, ""));
        clientInfo.setAccount(CredentialCodec.encode(account, ""));
        clientInfo.setMdomain(url);
        clientInfo.setDomain_name(moduleUrl);
        saveClientInfo(clientInfo);
    }

    /**
     * Reads the stored vehicle session id, uses an empty string when it is null or empty, and
     * hands it with the given JSESSIONID to AppUtils.syncSessionCookie.
     */
    public void saveVehicleSession(String JSESSIONID) {
        ClientInfo clientInfo1 = DatabaseManager.getInstance(context).getClientInfo();
        String vehicle_jessionid = clientInfo1.getVehicle_jessionid();
        if (TextUtils.isEmpty(vehicle_jessionid)) {
            vehicle_jessionid = "";
        }
        AppUtils.syncSessionCookie(context, JSESSIONID, vehicle_jessionid, "");
    }

    /**
     * A null list is ignored and leaves the stored URLs unchanged, while an empty list is written
     * and clears them.
     */
    public void setCachedItems(List<String> info) {
        if (info != null) {
            ConstantPrefs.setH5Urls(context, info);
        }
    }

    /**
     * Only forwards the token to AppUtils.syncAuthCookieForUrl; nothing is kept in this class or
     * in ConstantPrefs.
     */
    public void saveToken(String token) {
        AppUtils.syncAuthCookieForUrl(context, token);
    }

    /**
     * The result comes from AppUtils.isNetworkAvailable; no stored token is read.
     */
    public boolean hasToken() {
        return AppUtils.isNetworkAvailable(context);
    }

    /*
        登陆车辆监控
     */
    public Flowable<Boolean> loginCarMonitor() {
        // The cached token counts as valid only when it is non-empty and was saved less than 18 *
        // 60 * 1000 = 1,080,000 ms ago. For example, a token saved 17 minutes ago gives 1,020,000
        // ms and is reused, while one saved 19 minutes ago sends the call to the credential check
        // in the else branch.
        long validSessionStartTime = ConstantPrefs.getCacheTokenTime(context);
        long validSessionEndTime = System.currentTimeMillis();
        boolean isTokenValid;

        if (!TextUtils.isEmpty(ConstantPrefs.getCacheRequestToken(context)) && validSessionEndTime - validSessionStartTime < 18 * 60 * 1000)//小于18分钟
            isTokenValid = true;
        else
            isTokenValid = false;
        LogUtils.log(TAG, "isTokenValid " + isTokenValid);
        if (isTokenValid) {
            // The client record and its fields are read when loginCarMonitor is called. The
            // mobileLogin request itself is only built when the returned Flowable is subscribed,
            // because the flatMap on just(false) runs at subscription.
            ClientInfo clientInfo = clientInfoStore.getClientInfo();
            // The cached token is URL-encoded before it is passed to mobileLogin, and the log line
            // records only whether it is empty, never its value.
            String token = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(context));
            LogUtils.log(TAG, "carMonitorLogin token " + (TextUtils.isEmpty(token) ? "empty" : "present"));
            String client_id = clientInfo.getCustomer_id();
            String name = clientInfo.getName();
            String type = clientInfo.getType();
            // A null or empty business id becomes an empty string, so the request always gets a
            // non-null value.
            String business_id = TextUtils.isEmpty(clientInfo.getBusiness_id()) ? "" : clientInfo.getBusiness_id();
            return Flowable.just(false)
                    .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                        @Override
                        public Publisher<Boolean> apply(Boolean aBoolean) {
                            return apiService.createService(ApiService.class)
                                    .mobileLogin(client_id, business_id, name, type, token)
                                    .filter(new Predicate<String>() {
                                        @Override
                                        public boolean test(String s) {
                                            ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                                            // Only status "1000" passes this filter. A rejected
                                            // response leaves the stream empty, and the
                                            // singleOrError that follows turns that into a
                                            // NoSuchElementException, so callers get an error
                                            // rather than false.
                                            return zhcg_mobileLogin.getStatus().equals("1000");
                                        }
                                    })
                                    .singleOrError()
                                    .toFlowable()
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) {
                                            // Runs before the final map to true, so the session id
                                            // (or an empty string when it is missing) is saved
                                            // into the client record before the caller receives
                                            // true.
                                            ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                                            String sessionId = zhcg_mobileLogin.getSessionId();
                                            String jessionid1 = TextUtils.isEmpty(sessionId) ? "" : sessionId;
                                            clientInfo.setVehicle_jessionid(jessionid1);
                                            saveClientInfo(clientInfo);
                                        }
                                    })
                                    .flatMap(new Function<String, Publisher<Boolean>>() {
                                        @Override
                                        public Publisher<Boolean> apply(String s) {
                                            return Flowable.just(true);
                                        }
                                    });
                        }
                    });
        } else {
            // A missing account or password becomes an empty string. The request token is the MD5
            // of the password's MD5 joined with "_app_" and the channel from AppInfo, then
            // URL-encoded.
            String account = ConstantPrefs.getCacheAccount(context);
            account = TextUtils.isEmpty(account) ? "" : account;
            String pwd = ConstantPrefs.getCachePwd(context);
            pwd = TextUtils.isEmpty(pwd) ? "" : pwd;
            String phone_id = AppInfo.getChannel();
            String generateToken = Md5Utils.md5Hash(Md5Utils.md5Hash(pwd) + "_app_" + phone_id);
            final String finalAccount = account;
            final String finalPhone_id = phone_id;
            final String token = URLEncoder.encode(generateToken);
            // As in the cached branch, flatMap on just(false) delays the validateCustomer request
            // until subscription, while the credentials and token are computed when the method is
            // called.
            return Flowable.just(false)
                    .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                        @Override
                        public Publisher<Boolean> apply(Boolean aBoolean) {
                            return apiService.createService(ApiService.class)
                                    .validateCustomer(finalAccount, finalPhone_id, token, "")
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) {
                                            // When the status is "0", the current time and the
                                            // returned token_validate are cached, which restarts
                                            // the 18-minute window checked at the top of both
                                            // login methods.
                                            ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                                            String status = zhcg_client.getStatus();
                                            if (status.equals("0")) {
                                                ConstantPrefs.setCacheTokenTime(context, System.currentTimeMillis());
                                                ConstantPrefs.setCacheRequestToken(context, zhcg_client.getToken_validate());
                                            }
                                        }
                                    })
                                    .filter(new Predicate<String>() {
                                        @Override
                                        public boolean test(String s) {
                                            // Responses with any status other than "0" are dropped
                                            // here, so the singleOrError after this filter fails
                                            // the stream with an error instead of emitting false.
                                            ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                                            String status = zhcg_client.getStatus();
                                            return status.equals("0");
                                        }
                                    })
                                    .singleOrError()
                                    .toFlowable()
                                    .flatMap(new Function<String, Publisher<Boolean>>() {
                                        @Override
                                        public Publisher<Boolean> apply(String s) {
                                            ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                                            String status1 = zhcg_client.getStatus();
                                            if (status1.equals("0")) {
                                                // The token read from ConstantPrefs here is the one
                                                // just cached by the doOnNext above, because
                                                // doOnNext runs before this flatMap for the same
                                                // response. The client record is also read at this
                                                // point, not when loginCarMonitor was called.
                                                ClientInfo clientInfo = clientInfoStore.getClientInfo();
                                                String token = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(context));
                                                LogUtils.log(TAG, "carMonitorLogin token " + (TextUtils.isEmpty(token) ? "empty" : "present"));
                                                String client_id = clientInfo.getCustomer_id();
                                                String name = clientInfo.getName();
                                                String type = clientInfo.getType();
                                                String business_id = TextUtils.isEmpty(clientInfo.getBusiness_id()) ? "" : clientInfo.getBusiness_id();
                                                return apiService.createService(ApiService.class)
                                                        .mobileLogin(client_id, business_id, name, type, token)
                                                        .filter(new Predicate<String>() {
                                                            @Override
                                                            public boolean test(String s) {
                                                                ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                                                                return zhcg_mobileLogin.getStatus().equals("1000");
                                                            }
                                                        })
                                                        .singleOrError()
                                                        .toFlowable()
                                                        .doOnNext(new Consumer<String>() {
                                                            @Override
                                                            public void accept(String s2) {
                                                                // As in the cached-token branch, the session id (or
                                                                // an empty string) is saved into the client record
                                                                // before true is emitted.
                                                                ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s2, ZHCG_MobileLogin.class);
                                                                String sessionId = zhcg_mobileLogin.getSessionId();
                                                                String jessionid1 = TextUtils.isEmpty(sessionId) ? "" : sessionId;
                                                                clientInfo.setVehicle_jessionid(jessionid1);
                                                                saveClientInfo(clientInfo);
                                                            }
                                                        })
                                                        .flatMap(new Function<String, Publisher<Boolean>>() {
                                                            @Override
                                                            public Publisher<Boolean> apply(String s) {
                                                                return Flowable.just(true);
                                                            }
                                                        });
                                            } else {
                                                return Flowable.just(false);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Keeps only the URLs that do not contain flag as a substring and writes them back; for
     * example, flag "abc" turns ["a/abc", "b"] into ["b"]. When no list is stored, an empty list
     * is written.
     */
    public void removeMatchingItems(String flag) {
        List<String> itemList = ConstantPrefs.getH5Urls(context);
        List<String> noPublishList = new ArrayList<>();
        noPublishList.clear();
        if (itemList != null) {
            for(String item:itemList){
                if(!item.contains(flag)){
                    noPublishList.add(item);
                }
            }
        }
        setCachedItems(noPublishList);
    }

    /**
     * Emits 1 when the cached token is still inside its 18-minute window, or when a fresh
     * credential check returns status "0", which also caches the new token and time. Any other
     * status emits 0. Unlike loginCarMonitor it never calls mobileLogin, and request failures
     * reach the subscriber as errors.
     */
    public Flowable<Integer> loginCarMonitorStatus() {
        long validSessionStartTime = ConstantPrefs.getCacheTokenTime(context);
        long validSessionEndTime = System.currentTimeMillis();
        boolean isTokenValid;
        if (!TextUtils.isEmpty(ConstantPrefs.getCacheRequestToken(context)) && validSessionEndTime - validSessionStartTime < 18 * 60 * 1000)
            isTokenValid = true;
        else
            isTokenValid = false;
        LogUtils.log(TAG, "isTokenValid " + isTokenValid);
        if (isTokenValid) {
            return Flowable.just(1);
        } else {
            String account = ConstantPrefs.getCacheAccount(context);
            account = TextUtils.isEmpty(account) ? "" : account;
            String pwd = ConstantPrefs.getCachePwd(context);
            pwd = TextUtils.isEmpty(pwd) ? "" : pwd;
            String phone_id = AppInfo.getChannel();
            String generateToken = Md5Utils.md5Hash(Md5Utils.md5Hash(pwd) + "_app_" + phone_id);
            final String finalAccount = account;
            final String finalPhone_id = phone_id;
            final String token = URLEncoder.encode(generateToken);
            // The -1 seed is never emitted; flatMap replaces it with the validateCustomer result
            // and delays that request until subscription.
            return Flowable.just(-1)
                    .flatMap(new Function<Integer, Publisher<Integer>>() {
                        @Override
                        public Publisher<Integer> apply(Integer aBoolean) {
                            return apiService.createService(ApiService.class)
                                    .validateCustomer(finalAccount, finalPhone_id, token, "")
                                    .flatMap(new Function<String, Publisher<Integer>>() {
                                        @Override
                                        public Publisher<Integer> apply(String s) {
                                            ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                                            String status = zhcg_client.getStatus();
                                            if (status.equals("0")) {
                                                ConstantPrefs.setCacheTokenTime(context, System.currentTimeMillis());
                                                ConstantPrefs.setCacheRequestToken(context, zhcg_client.getToken_validate());
                                                return Flowable.just(1);
                                            } else {
                                                return Flowable.just(0);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Appends the URL to the stored list without checking for duplicates. Nothing is written when
     * the URL is empty or when no list is stored yet.
     */
    public void addCachedItem(String cahced_url) {
        if (!TextUtils.isEmpty(cahced_url)) {
            List<String> itemList = ConstantPrefs.getH5Urls(context);
            List<String> noPublishList = new ArrayList<>();
            noPublishList.clear();
            if (itemList != null) {
                noPublishList.addAll(itemList);
                noPublishList.add(cahced_url);
                ConstantPrefs.setH5Urls(context, noPublishList);
            }
        }
    }

    /**
     * Returns true as soon as one stored URL contains flag as a substring, and false when none
     * does or no list is stored.
     */
    public boolean containsItem(String flag) {
        boolean is_exit = false;
        List<String> itemList = ConstantPrefs.getH5Urls(context);
        if (itemList != null)
            for (String item : itemList) {
                if (item.contains(flag)) {
                    is_exit = true;
                    break;
                }
            }
        LogUtils.log(TAG, "is_exit " + is_exit);
        return is_exit;
    }
}
