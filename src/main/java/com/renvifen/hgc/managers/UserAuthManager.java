/*
 * Keeps a per-customer UserStatus record in the local DatabaseManager in step with the server, and
 * builds the item lists for the app's tabs from that record. Each reader and writer first resolves
 * the current customer id through getCustomerId and loads the matching record. All of them except
 * saveUserInfo and ensureStatusExists catch any exception and fall back to a default value. Those
 * two create the record; the single-field setters only update an existing one, so one of the two
 * must run first. checkRealNameAuth answers from the stored flag when it is "1", and otherwise
 * fetches auth info over the network, saves it and re-reads the store before choosing between the
 * guide screen and the AuthCallback.
 */
package com.renvifen.hgc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.holders.AuthPassedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.RefreshAuthStatusEvent;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.model.TabMeModel;
import com.renvifen.hgc.model.TruckerAtomModel;
import com.renvifen.hgc.model.UserInfoModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.UserStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 用户认证管理器
 */
public class UserAuthManager {

    /**
     * Hooks the caller passes to checkRealNameAuth; onStart and onComplete bracket a network
     * fetch, while onNoNetwork and onAuthed can fire without one.
     */
    public interface AuthCallback {

        /**
         * Called instead of any request when no network is available; onStart and onComplete are
         * then not called.
         */
        void onNoNetwork();
        /**
         * Called on the calling thread just before the auth-info request is subscribed.
         */
        void onStart();
        /**
         * Called on the main-thread scheduler after the request ends, whether it succeeded or
         * failed, and after the success or error handler has already run.
         */
        void onComplete();
        /**
         * Called right after an AuthPassedEvent is posted, either at once from the stored flag or
         * after a refresh finds the user authed; never called when the guide screen is opened
         * instead.
         */
        void onAuthed();
    }

    /**
     * Tag passed to LogUtils for the messages logged when a status lookup or update fails.
     */
    public static final String logTag = UserAuthManager.class.getSimpleName();
    /**
     * Only the application context is kept, so this long-lived singleton references no Activity;
     * it is used for string resources and the network check.
     */
    private Context appContext;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserAuthManager instance;
    private ApiClient httpClient;
    /**
     * Supplies the io and main-thread schedulers used by refreshAuthInfo.
     */
    private SchedulerProvider scheduler;
    /**
     * Store holding one UserStatus row per customer id, plus the current logged-in user.
     */
    private DatabaseManager userStatusStore;

    /**
     * All three collaborators are fetched once here and reused by every later call.
     */
    private UserAuthManager(Context context) {
        this.appContext = context.getApplicationContext();
        userStatusStore = DatabaseManager.getInstance(context);
        httpClient = ApiClient.getInstance(context);
        scheduler = AppSchedulers.getInstance();
    }

    /**
     * Lazily creates the one shared instance; the context passed in matters only on the first call
     * and is ignored afterwards.
     */
    public static UserAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserAuthManager.class) {
                if (instance == null) {
                    instance = new UserAuthManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored platform carrier id of the current customer; a stored 0, a missing record
     * or any other exception yields PlatformCarrierEnum.PLATFOR_DEFAULT's id instead.
     */
    public int getPlatformCarrierId2() {
        int carrierId;
        try {
            String customerId = getCustomerId();
            UserStatus status = userStatusStore.getUserStatus(customerId);
            carrierId = status.getPlatformCarrierId();
            if (carrierId == 0) {
                carrierId = PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId();
            }
        } catch (Exception ignore) {
            carrierId = PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId();
        }
        return carrierId;
    }

    /**
     * 构建"我的"页面列表
     */
    public List<TabMeModel> buildMeTabs(boolean isProviderSigned, int tipCount, boolean isFleet) {
        // Items are added in a fixed order; the guarantee entry appears only when isProviderSigned
        // is true and the fleet entry only when isFleet is true, both showing tipCount as their
        // count, so the list holds six, seven or eight items.
        List<TabMeModel> meTabItems = new ArrayList<>();
        meTabItems.clear();

        TabMeModel meItem;

        // 1、我的担保
        if (isProviderSigned) {
            meItem = new TabMeModel.Builder()
                    .setTitle("我的担保")
                    .setClassId(37)
                    .setIcon(R.mipmap.ic_guarantee)
                    .setWebUrl("http://platform.freight.example:10080/guaranteeHompage?native")
                    .setCount(tipCount)
                    .builder();
            meTabItems.add(meItem);
        }

        // 2、增票资质
        meItem = new TabMeModel.Builder()
                .setTitle("增票资质")
                .setClassId(36)
                .setIcon(R.mipmap.ic_manage_qualification)
                .setWebUrl("http://platform.freight.example:9009/app/bill/aptitude/list.htm")
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 3、标题取自字符串资源
        meItem = new TabMeModel.Builder()
                .setTitle(appContext.getString(R.string.tab_me_item_voice))
                .setClassId(36)
                .setIcon(R.mipmap.ic_manage_voice)
                .setWebUrl("http://carrier.freight.example/app/con/bill/inventory/payItemQuery.do?&native")
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 4、收货地址
        meItem = new TabMeModel.Builder()
                .setTitle("收货地址")
                .setClassId(37)
                .setIcon(R.mipmap.ic_manage_address)
                .setWebUrl("http://platform.freight.example:10080/selectAddress")
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 5、协议管理
        meItem = new TabMeModel.Builder()
                .setTitle("协议管理")
                .setClassId(37)
                .setIcon(R.mipmap.ic_manage_agreement)
                .setWebUrl("http://platform.freight.example:10080/agreementList")
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 6、新手攻略
        int platformCarrier = getPlatformCarrierId2();
        // The default carrier is sent as an empty parameter: a non-default id such as 5 gives
        // "...noviceStrategy?platformCarrier=5", while the default id gives
        // "...noviceStrategy?platformCarrier=".
        String platformCarrierVal = (platformCarrier == (PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId()))
                ? "" : String.valueOf(platformCarrier);

        // String.format fills the single %s here; the atom URLs elsewhere in this class keep their
        // %s placeholders unformatted.
        String noviceUrl = String.format("http://platform.freight.example:10080/noviceStrategy?platformCarrier=%s", platformCarrierVal);
        meItem = new TabMeModel.Builder()
                .setTitle("新手攻略")
                .setClassId(37)
                .setIcon(R.mipmap.ic_manage_guide)
                .setWebUrl(noviceUrl)
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 7、金服
        meItem = new TabMeModel.Builder()
                .setTitle(appContext.getString(R.string.tab_me_manager_hujf))
                .setClassId(37)
                .setIcon(R.mipmap.ic_huisd)
                .setWebUrl("http://platform.freight.example:10080/myLuckyEloan?native")
                .setTag("有钱")
                .setCount(0)
                .builder();
        meTabItems.add(meItem);

        // 8、网络车队 ( isFleet )
        if (isFleet) {
            meItem = new TabMeModel.Builder()
                    .setTitle("网络车队")
                    .setClassId(37)
                    .setIcon(R.mipmap.ic_tabme_fleet)
                    .setWebUrl("http://platform.freight.example:10080/networkFleet?native")
                    .setCount(tipCount)
                    .builder();
            meTabItems.add(meItem);
        }

        return meTabItems;
    }

    /**
     * 构建司机端快捷原子
     */
    public List<TruckerAtomModel> buildQuickAtoms(boolean isRealNameAuthed, boolean isEtcEnabled, String oilCardCount) {

        // Wraps the two quick items, oil card and scan, in one group; buildAllAtoms builds the
        // longer variant with ETC and a second group.
        List<TruckerAtomModel> truckerAtoms = new ArrayList<>();
        truckerAtoms.clear();

        truckerAtoms.add(new TruckerAtomModel(
                "快捷服务",
                buildQuickItems(isRealNameAuthed, isEtcEnabled, oilCardCount)));

        return truckerAtoms;
    }

    /**
     * 构建司机端原子
     */
    public List<TruckerAtomModel> buildAllAtoms(boolean isRealNameAuthed, boolean isEtcEnabled, String oilCardCount, String etcCardCount) {

        // Returns two groups in order: the quick group of three items (oil card, ETC, receivable
        // freight) and the routine group of four; every item gets the same auth and enabled flags.
        List<TruckerAtomModel> truckerAtoms = new ArrayList<>();
        truckerAtoms.clear();

        // 快捷服务部分
        truckerAtoms.add(new TruckerAtomModel(
                "快捷服务",
                buildQuickItemsWithEtc(isRealNameAuthed, isEtcEnabled, oilCardCount, etcCardCount)));

        // 日常运营部分
        truckerAtoms.add(new TruckerAtomModel(
                "日常运营",
                buildRoutineItems(isRealNameAuthed, isEtcEnabled)));
        return truckerAtoms;
    }

    /**
     * 设置平台运营商标识
     */
    public void setPlatformCarrierId(int platformCarrierId) {
        // Only updates an existing record; when none exists for the customer the setter call
        // throws, the exception is logged and nothing is saved.
        try {
            String customerId = getCustomerId();
            UserStatus status = userStatusStore.getUserStatus(customerId);
            status.setPlatformCarrierId(platformCarrierId);
            userStatusStore.saveUserStatus(status);
        } catch (Exception e) {
            LogUtils.log(logTag, "更新用户状态表的平台运营商标识");
        }
    }

    /**
     * 校验用户是否实名认证状态
     */
    public void checkRealNameAuth(Context context, CompositeDisposable subscription, AuthCallback callback) {

        // The stored flag counts as authed only when it is exactly "1"; a missing record or null
        // flag throws and takes the server path.
        boolean isAuthed;
        try {
            String customerId = getCustomerId();

            isAuthed = userStatusStore.getUserStatus(customerId)
                    .getAuth().equals("1");
        } catch (Exception e) {
            LogUtils.log(logTag, "获取是否已实名认证异常");
            // The return is required because isAuthed is unassigned on this path; the asynchronous
            // refresh decides the outcome instead.
            refreshAuthInfo(context, subscription, callback);
            return;
        }

        // A local "1" answers synchronously with no request, so onStart and onComplete are not
        // called on this path.
        if (isAuthed) {
            EventBus.getDefault().post(new AuthPassedEvent());
            callback.onAuthed();
        } else {
            // 未通过认证,需要到服务端获取最新信息
            refreshAuthInfo(context, subscription, callback);
        }
    }

    /**
     * 获取实名认证类型
     */
    public int getAuthType() {

        // Maps the stored auth info type to a code: "COMPANY" gives 32, "PERSONAL" gives 22, and
        // any other value, a null type or a missing record gives 0.
        int authType = 0;
        try {
            String customerId = getCustomerId();
            String authTypeStr = userStatusStore.getUserStatus(customerId)
                    .getAuthInfoType();
            if (authTypeStr.equals("COMPANY")) {
                authType = 32;
            } else if(authTypeStr.equals("PERSONAL")) {
                authType = 22;
            }
        } catch (Exception e) {
            LogUtils.log(logTag, "当前认证的是那种类型");
        }
        return authType;
    }

    /**
     * 获取认证申请参数
     */
    public Map<String, String> getApplyParams() {

        // Both keys are put only after both values are read, so the map holds either both entries,
        // possibly with null values, or nothing when the lookup fails.
        Map<String, String> params = new HashMap<>();

        try {
            String customerId = getCustomerId();

            UserStatus status = userStatusStore.getUserStatus(customerId);
            String applyId = status.getApplyId();
            String serviceId = status.getServiceId();

            params.put("applyId", applyId);
            params.put("serviceId", serviceId);
        } catch (Exception e) {
            // no operation
        }
        return params;
    }

    /**
     * 获取是否已实名认证
     */
    public boolean isRealNameAuthed() {

        // True only when the stored auth flag equals "1"; false on any other value or on any
        // exception.
        boolean authState = false;

        try {
            String customerId = getCustomerId();
            authState = userStatusStore.getUserStatus(customerId).getAuth().equals("1");
        } catch (Exception e) {
            LogUtils.log(logTag, "获取是否已实名认证异常");
        }

        return authState;
    }

    /**
     * True only when serviceIdOver72h is exactly "0" and both applyId and serviceId are non-empty;
     * for example "0", "A1", "S1" gives true, while "1" or an empty serviceId gives false, and any
     * lookup failure gives false.
     */
    public boolean isPendingEnterpriseAuth() {

        boolean isPending = false;

        try {
            String customerId = getCustomerId();
            UserStatus status = userStatusStore.getUserStatus(customerId);

            String applyId = status.getApplyId();
            String applyService = status.getServiceId();
            String serviceHours = status.getServiceIdOver72h();

            if (!TextUtils.isEmpty(serviceHours) && serviceHours.equals("0")
                    && !TextUtils.isEmpty(applyId) && !TextUtils.isEmpty(applyService)) {
                isPending = true;
            }

        } catch (Exception e) {
            LogUtils.log(logTag, "是否是企业打款认证中异常");
        }
        return isPending;
    }

    /**
     * 获取提供方协议是否已签署
     */
    public boolean isProviderSigned() {
        // True only when the stored provider sign status equals "0"; any other value, a null
        // status or a missing record gives false.
        boolean isSigned = false;
        try {
            String customerId = getCustomerId();

            isSigned = userStatusStore.getUserStatus(customerId)
                    .getPSignStatus().equals("0");
        } catch (Exception e) {
            LogUtils.log(logTag, "获取提供方协议是否已签署异常");
        }
        return isSigned;
    }

    /**
     * 构建发现界面的item
     */
    public List<TabFindModel> buildFindTabs() {

        // The sign and auth flags are read once and copied into every item, so the items reflect
        // the store at build time and do not change afterwards.
        boolean isProviderSigned = isProviderSigned();
        boolean isRealNameAuthed = isRealNameAuthed();

        List<TabFindModel> findItems = new ArrayList<>();
        findItems.clear();

        TabFindModel findItem;

        // 1、扫一扫
        findItem = new TabFindModel.Builder()
                .setTitle("扫一扫")
                .setIcon(R.mipmap.home_icon_sys)
                .setClassId(35)
                .setWebUrl("http://carrier.freight.example/app/con/vativescan")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        // 2、运单管理
        findItem = new TabFindModel.Builder()
                .setTitle("运单管理")
                .setIcon(R.mipmap.home_icon_cyd)
                .setClassId(37)
                .setWebUrl("http://platform.freight.example:10080/wayBillManages")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        // 3、付运费
        findItem = new TabFindModel.Builder()
                .setTitle(appContext.getString(R.string.item_tab_home_fk))
                .setIcon(R.mipmap.home_icon_fyf)
                .setClassId(37)
                .setWebUrl("http://platform.freight.example:10080/receivables?roleType=PURCHASE")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .setTag("付运费")
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        // 4、收款
        findItem = new TabFindModel.Builder()
                .setTitle("收款")
                .setIcon(R.mipmap.home_icon_gathering)
                .setClassId(37)
                .setWebUrl("http://platform.freight.example:10080/receivables?roleType=PROVIDER")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .setTag("收运费")
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        return findItems;
    }

    /**========================================= 构建发现界面的item ============================================*/

    /**
     * 构建日常运营原子
     */
    private List<TabAtomChildModel> buildRoutineItems(boolean isRealNameAuthed, boolean isEtcEnabled) {

        // Every routine item shares the caller's auth and enabled flags; the web URLs keep their
        // %s placeholders, since nothing here formats them.
        List<TabAtomChildModel> items = new ArrayList<>();
        items.clear();

        TabAtomChildModel item;

        // 1、税票归集
        item = new TabAtomChildModel.Builder()
                .setTitle("税票归集")
                .setAuthed(isRealNameAuthed)
                .setActive(isEtcEnabled)
                .setRemind("")
                .setItemId(5)
                .setWebUrl("http://platform.freight.example:10080/reimbursement?native&cardNo=%s&native")
                .setActiveIcon(R.mipmap.ic_invoice_reimbursement)
                .setUnActiveIcon(R.mipmap.ic_invoice_reimbursement2)
                .builder();
        items.add(item);

        // 2、运力宝运单
        item = new TabAtomChildModel.Builder()
                .setTitle("运力宝运单")
                .setAuthed(isRealNameAuthed)
                .setActive(isEtcEnabled)
                .setRemind("")
                .setItemId(6)
                .setWebUrl("http://platform.freight.example:10080/wayBillList?roleType=PROVIDER&atomNo=%s&native")
                .setActiveIcon(R.mipmap.ic_ylb_waybill)
                .setUnActiveIcon(R.mipmap.ic_ylb_waybill2)
                .builder();
        items.add(item);

        // 3、好运金服
        item = new TabAtomChildModel.Builder()
                .setTitle("好运金服")
                .setAuthed(isRealNameAuthed)
                .setActive(isEtcEnabled)
                .setRemind("有钱")
                .setItemId(7)
                .setWebUrl("http://platform.freight.example:10080/luckyEloan?cardNo=%s&native")
                .setActiveIcon(R.mipmap.ic_huisd)
                .setUnActiveIcon(R.mipmap.ic_hyjf2)
                .builder();
        items.add(item);

        // 4、运力宝信息
        item = new TabAtomChildModel.Builder()
                .setTitle("运力宝信息")
                .setAuthed(isRealNameAuthed)
                .setActive(isEtcEnabled)
                .setRemind("")
                .setItemId(9)
                .setWebUrl("http://carrier.freight.example/app/con/oilaccount/information.do?atomId=%s")
                .setActiveIcon(R.mipmap.ic_ylb_information)
                .setUnActiveIcon(R.mipmap.ic_ylb_information2)
                .builder();
        items.add(item);

        return items;
    }

    /**========================================= 构建日常运营原子 ============================================*/

    /**
     * 构建快捷服务原子
     */
    private List<TabAtomChildModel> buildQuickItems(boolean isRealNameAuthed, boolean isEtcEnabled, String oilCardCount) {

        // oilCardCount becomes the oil card item's remind text; the scan item has an empty web
        // URL.
        List<TabAtomChildModel> items = new ArrayList<>();
        items.clear();

        TabAtomChildModel item;

        // 1、油卡充值
        item = new TabAtomChildModel.Builder()
                .setTitle("油卡")
                .setAuthed(isRealNameAuthed)
                .setRemind(oilCardCount)
                .setActive(isEtcEnabled)
                .setItemId(1)
                .setWebUrl("http://platform.freight.example:10080/refillOilCard?native&cardId=%s&atomId=%s&atomNo=%s")
                .setActiveIcon(R.mipmap.ic_oilcard_recharge)
                .setUnActiveIcon(R.mipmap.ic_oilcard_recharge2)
                .builder();
        items.add(item);

        // 2、扫一扫
        item = new TabAtomChildModel.Builder()
                .setTitle("扫一扫")
                .setAuthed(isRealNameAuthed)
                .setRemind("")
                .setActive(isEtcEnabled)
                .setItemId(4)
                .setWebUrl("")
                .setActiveIcon(R.mipmap.ic_scan)
                .setUnActiveIcon(R.mipmap.ic_scan2)
                .builder();
        items.add(item);

        return items;
    }

    /**========================================= 构建快捷服务原子 ============================================*/

    /**
     * 构建快捷服务原子
     */
    private List<TabAtomChildModel> buildQuickItemsWithEtc(boolean isRealNameAuthed, boolean isEtcEnabled, String oilCardCount, String etcCardCount) {

        // Same oil card item as buildQuickItems, followed by an ETC item whose remind text is
        // etcCardCount and a receivable-freight item with no remind text.
        List<TabAtomChildModel> items = new ArrayList<>();
        items.clear();
        TabAtomChildModel item;

        // 1、油卡充值
        item = new TabAtomChildModel.Builder()
                .setTitle("油卡")
                .setAuthed(isRealNameAuthed)
                .setRemind(oilCardCount)
                .setActive(isEtcEnabled)
                .setItemId(1)
                .setWebUrl("http://platform.freight.example:10080/refillOilCard?native&cardId=%s&atomId=%s&atomNo=%s")
                .setActiveIcon(R.mipmap.ic_oilcard_recharge)
                .setUnActiveIcon(R.mipmap.ic_oilcard_recharge2)
                .builder();
        items.add(item);

        // 2、ETC充值
        item = new TabAtomChildModel.Builder()
                .setTitle("ETC")
                .setAuthed(isRealNameAuthed)
                .setRemind(etcCardCount)
                .setActive(isEtcEnabled)
                .setItemId(2).setWebUrl("http://platform.freight.example:10080/etcCardDetail?native&atomId=%s")
                .setActiveIcon(R.mipmap.ic_etc_recharge)
                .setUnActiveIcon(R.mipmap.ic_etc_recharge2)
                .builder();
        items.add(item);

        // 3、应收运费
        item = new TabAtomChildModel.Builder()
                .setTitle("应收运费")
                .setAuthed(isRealNameAuthed)
                .setActive(isEtcEnabled)
                .setRemind("")
                .setItemId(3)
                .setWebUrl("http://platform.freight.example:10080/collectionOrders?atomId=%s&native")
                .setActiveIcon(R.mipmap.ic_freight_receivable)
                .setUnActiveIcon(R.mipmap.ic_freight_receivable2)
                .builder();
        items.add(item);

        return items;
    }

    /**========================================= 构建快捷服务原子 ============================================*/

    /**
     * 实名认证之后需要跳转到的页面
     */
    private void openAfterAuth(Context context, AuthCallback callback) {

        // Re-reads the store, which refreshAuthInfo's doOnNext may have just updated; when still
        // not authed it opens GuideAuthActivity and leaves onAuthed uncalled.
        if (!isRealNameAuthed()) {
            GuideAuthActivity.start(context);
        } else {
            EventBus.getDefault().post(new AuthPassedEvent());
            callback.onAuthed();
        }
    }

    /**
     * 获取实名认证信息
     */
    private void refreshAuthInfo(final Context context, CompositeDisposable subscription, final AuthCallback callback) {

        // Without network only onNoNetwork is called and no request is made.
        if (!AppUtils.isNetworkAvailable(appContext)) {

            callback.onNoNetwork();

        } else {

            // 开始请求
            callback.onStart();

            // The disposable goes into the caller's CompositeDisposable, so disposing that before
            // the request ends cancels it and suppresses every later callback, including
            // onComplete.
            subscription.add(httpClient
                    .createService(ApiService.class)
                    .getAuthInfo()
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .doOnNext(new Consumer<HttpStatus<AuthInfoModel>>() {
                        // Sits upstream of observeOn, so the save runs on the io scheduler and
                        // finishes before the main-thread handler re-reads the store.
                        @Override
                        public void accept(HttpStatus<AuthInfoModel> status) {
                            // If getDatas returns null, saveAuthInfo fails inside its own try,
                            // logs, and leaves the store unchanged.
                            saveAuthInfo(status.getDatas());
                        }
                    })
                    .subscribeOn(scheduler.ioScheduler())
                    .observeOn(scheduler.mainThreadScheduler())
                    .doAfterTerminate(new Action() {
                        // doAfterTerminate fires after the success or error consumer below, so
                        // onComplete always follows openAfterAuth.
                        @Override
                        public void run() {
                            // 请求结束
                            callback.onComplete();
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<AuthInfoModel>>() {
                        // Each emitted response leads to openAfterAuth, which decides from the
                        // freshly saved store.
                        @Override
                        public void accept(HttpStatus<AuthInfoModel> status) {
                            openAfterAuth(context, callback);
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request also goes to openAfterAuth; the store then still holds
                        // the earlier values, so the guide screen opens unless the auth flag was
                        // set to "1" meanwhile.
                        @Override
                        public void accept(Throwable throwable) {
                            openAfterAuth(context, callback);
                        }
                    }));
        }
    }

    /**
     * Copies the fetched auth fields onto the current customer's existing record and saves it;
     * apply and service ids are replaced only when applyInfo is present. A null model or missing
     * record throws inside the try, is logged, and nothing is saved.
     */
    public void saveAuthInfo(AuthInfoModel authInfoModel) {

        try {
            String customerId = getCustomerId();
            UserStatus status = userStatusStore
                    .getUserStatus(customerId);

            status.setAuth(authInfoModel.getAuth());
            status.setAuthInfoType(authInfoModel.getAuthInfoType());
            status.setServiceIdOver72h(authInfoModel.getServiceIdOver72h());
            status.setUpgradeStatus(authInfoModel.getUpgradeStatus());

            AuthInfoModel.ApplyInfo applyInfo = authInfoModel.getApplyInfo();
            if (applyInfo != null) {

                String serviceId = applyInfo.getService_id();
                String applyId = applyInfo.getId();

                // Empty or null ids are stored as "", which isPendingEnterpriseAuth's
                // TextUtils.isEmpty checks treat as absent.
                status.setApplyId(TextUtils.isEmpty(applyId) ? "" : applyId);
                status.setServiceId(TextUtils.isEmpty(serviceId) ? "" : serviceId);
            }

            // 存储认证状态
            userStatusStore.saveUserStatus(status);
        } catch (Exception e) {
            LogUtils.log(logTag, "更新用户状态表的认证状态异常");
        }
    }

    /**
     * 存储用户信息
     */
    public void saveUserInfo(UserInfoModel infoModel) {

        // Unlike the single-field setters, this creates the record when none exists and lets
        // exceptions reach the caller; a null protocol info, for example, throws before anything
        // is saved.
        String customerId = getCustomerId();

        // 1、获取最新状态实体
        UserStatus status = userStatusStore.getUserStatus(customerId);

        if (status == null) {
            status = new UserStatus();
        }

        // The customer id is written on every save, so a newly created record is keyed to the
        // current customer.
        status.setCustomId(customerId);

        // 2、提供方协议
        UserInfoModel.ProtocolInfo.Protocol protocolProvider = infoModel.getProtocolInfo().getPROVIDER();
        // A missing provider protocol stores "1" as the sign status, and isProviderSigned treats
        // only "0" as signed.
        status.setPSignStatus((protocolProvider == null) ? "1" : protocolProvider.getNeed_sign());
        status.setPSignUrl((protocolProvider == null) ? "1" : protocolProvider.getSign_url());

        // 3、采购方协议
        UserInfoModel.ProtocolInfo.Protocol protocolDemand = infoModel.getProtocolInfo().getDEMANDER();
        status.setDSignStatus((protocolDemand == null) ? "1" : protocolDemand.getNeed_sign());
        status.setDSignUrl((protocolDemand == null) ? "1" : protocolDemand.getSign_url());

        // 4、最近用户模式, 未拿到用户模式时默认为采购方
        UserInfoModel.ModeInfo modeInfo = infoModel.getModeInfo();
        // A null mode info falls back to "DEMANDER", which getModeId maps to 17; a mode info with
        // a null mode reaches getModeId as null and maps to 0.
        String userModeStr = (modeInfo == null) ? "DEMANDER" : modeInfo.getMode();
        status.setModeInfo(getModeId(userModeStr));

        // 5、实名认证
        UserInfoModel.AuthInfo authInfo = infoModel.getAuthInfo();
        // Without auth info the record's existing auth fields are kept, or stay unset on a new
        // record.
        if (authInfo != null) {
            status.setAuth(authInfo.getAuth());
            status.setServiceIdOver72h(authInfo.getServiceIdOver72h());
            status.setAuthInfoType(authInfo.getAuthInfoType());
            status.setUpgradeStatus(authInfo.getUpgradeStatus());
        }

        // 6、实名认证相关--- 实名认证服务id
        UserInfoModel.AuthInfo.ApplyInfo applyInfo = (authInfo == null) ? null : authInfo.getApplyInfo();
        if (applyInfo != null) {

            String serviceId = applyInfo.getService_id();
            String applyId = applyInfo.getId();

            status.setApplyId(TextUtils.isEmpty(applyId) ? "" : applyId);
            status.setServiceId(TextUtils.isEmpty(serviceId) ? "" : serviceId);
        }

        // 7、设置平台运营商标识
        status.setPlatformCarrierId(infoModel.getPlatformCarrier());

        // 8、刷新用户状态
        userStatusStore.saveUserStatus(status);
    }

    /**
     * 确保存在本地数据库状态
     */
    public void ensureStatusExists() {

        // Creates and saves a default record only when the customer has none, leaving an existing
        // one untouched; the platform carrier id is not set here, and getPlatformCarrierId2 maps a
        // stored 0 to the default carrier.
        String customerId = getCustomerId();

        UserStatus status = userStatusStore.getUserStatus(customerId);
        if (status == null) {

            // 创建用户状态表
            status = new UserStatus();
            status.setCustomId(customerId);

            // 2、提供方协议
            status.setPSignStatus("1");
            status.setPSignUrl("");

            // 3、采购方协议
            status.setDSignStatus("1");
            status.setDSignUrl("");

            // 4、最近用户模式
            status.setModeInfo(0);

            // 5、实名认证
            status.setAuth("0");
            status.setServiceIdOver72h("");
            status.setAuthInfoType("");

            // 6、实名认证相关--- 实名认证服务id
            status.setApplyId("");
            status.setServiceId("");

            // 7、升级状态
            status.setUpgradeStatus("NONE");

            // The save sits inside the null branch, so repeated calls write nothing once the
            // record exists.
            userStatusStore.saveUserStatus(status);
        }
    }

    /**
     * 更新提供方协议签署状态
     */
    public void setProviderSignStatus(String status) {
        // Needs an existing record; otherwise the exception is logged and the status is not
        // stored.
        try {
            String customerId = getCustomerId();
            UserStatus userStatus = userStatusStore.getUserStatus(customerId);
            userStatus.setPSignStatus(status);
            userStatusStore.saveUserStatus(userStatus);
        } catch (Exception e) {
            LogUtils.log(logTag, "更新用户状态表的供应方签署协议的状态异常");
        }
    }

    /**
     * 更新采购方协议签署状态
     */
    public void setDemanderSignStatus(String status) {
        // Like setProviderSignStatus, needs an existing record; otherwise the exception is logged
        // and the demander status is not stored.
        try {
            String customerId = getCustomerId();
            UserStatus userStatus = userStatusStore.getUserStatus(customerId);
            userStatus.setDSignStatus(status);
            userStatusStore.saveUserStatus(userStatus);
        } catch (Exception e) {
            LogUtils.log(logTag, "更新用户状态表的采购方签署协议的状态异常");
        }
    }

    /**
     * 初始化状态表的用户模式
     */
    public int getModeId(String modeStr) {

        // "DEMANDER", "PROVIDER" and "DRIVER" map to 17, 18 and 19; any other string gives 0, and
        // a null string throws inside the try and also gives 0.
        int modeId = 0;
        try {
            if (modeStr.equals("DEMANDER")) {
                modeId = 17;    // 采购方
            } else if (modeStr.equals("PROVIDER")) {
                modeId = 18;  // 运力方
            } else if (modeStr.equals("DRIVER")) {
                modeId = 19;    // 司机角色
            }
        } catch (Exception e) {
            LogUtils.log(logTag, "初始化状态表的用户模式,用户未选择过模式");
        }
        return modeId;
    }

    /**
     * Returns "" when there is no current user or reading it throws.
     */
    public String getCustomerId() {
        String customerId = "";
        try {
            customerId = userStatusStore.getCurrentUser().getCustomer_id();
        } catch (Exception e) {
            //  No operation
        }
        return customerId;
    }

    /**
     * Same fallback as getCustomerId: "" when the current user cannot be read.
     */
    public String getCustomerName() {
        String customerName = "";
        try {
            customerName = userStatusStore.getCurrentUser().getName();
        } catch (Exception e) {
            //  No operation
        }
        return customerName;
    }

    /**
     * 标记已通过实名认证
     */
    public void setAuthPassed() {
        // Posts RefreshAuthStatusEvent, not AuthPassedEvent, and only after the save; if the
        // record is missing, the exception skips both the save and the event.
        try {
            String customerId = getCustomerId();
            UserStatus status = userStatusStore.getUserStatus(customerId);
            status.setAuth("1");
            userStatusStore.saveUserStatus(status);
            EventBus.getDefault().post(new RefreshAuthStatusEvent());
        } catch (Exception e) {
            LogUtils.log(logTag, "更新用户状态表的认证状态异常");
        }
    }

    /**
     * 构建发现界面的item
     */
    public List<TabFindModel> buildOilFindTabs() {

        // Same pattern as buildFindTabs: the flags are read once and copied into the three oil
        // card, gas station and ETC items, each marked as needing a signature.
        boolean isProviderSigned = isProviderSigned();
        boolean isRealNameAuthed = isRealNameAuthed();

        List<TabFindModel> findItems = new ArrayList<>();
        findItems.clear();

        TabFindModel findItem;

        // 第一个按钮 - 油卡管理
        findItem = new TabFindModel.Builder()
                .setTitle("油卡")
                .setIcon(R.mipmap.find_icon_youka)
                .setClassId(37)
                .setWebUrl("http://platform.freight.example:10080/oilcardManager")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        // 第二个按钮 - 附近油站
        findItem = new TabFindModel.Builder()
                .setTitle("附近油站")
                .setIcon(R.mipmap.find_icon_yhjy)
                .setClassId(35)
                .setWebUrl("http://carrier.freight.example/app/sup/gasStation/searchGasStation.do")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .isAuthed(isRealNameAuthed)
                .builder();

        findItems.add(findItem);

        // 第三个按钮 - ETC
        findItem = new TabFindModel.Builder()
                .setTitle("ETC")
                .setIcon(R.mipmap.find_icon_etcfuwu)
                .setClassId(37)
                .setWebUrl("http://platform.freight.example:10080/accesscardmanager")
                .isNeedSign(true)
                .isSigned(isProviderSigned)
                .isAuthed(isRealNameAuthed)
                .builder();
        findItems.add(findItem);

        return findItems;
    }
}
