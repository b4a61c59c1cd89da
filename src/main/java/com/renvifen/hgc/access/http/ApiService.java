/*
 * Declares the Retrofit endpoints for messages, updates, registration and password recovery,
 * personal and company verification, payments, oil cards, fleets, images and balances. Each method
 * returns a Flowable that, through the RxJava2 call adapter registered in ApiClient, runs its HTTP
 * call when subscribed. Every annotation holds an absolute URL, which overrides the client's base
 * URL, so requests reach several hosts but all pass through the shared OkHttp interceptors and
 * cookie jar. HttpStatus results go to the GsonConverterFactory, while Flowable<String> results
 * take the raw body through the scalars converter.
 */
package com.renvifen.hgc.access.http;

import com.renvifen.hgc.model.AdvertiseModel;
import com.renvifen.hgc.model.AffiliatedMsgModel;
import com.renvifen.hgc.model.AlipayModel;
import com.renvifen.hgc.model.AtomAuthCheckModel;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.BankBranchListModel;
import com.renvifen.hgc.model.BankListModel;
import com.renvifen.hgc.model.BannerModel;
import com.renvifen.hgc.model.CityListModel;
import com.renvifen.hgc.model.CompanyInfoAuthRespModel;
import com.renvifen.hgc.model.CreateAccountOilModel;
import com.renvifen.hgc.model.CreateAtomForOther;
import com.renvifen.hgc.model.CreateVehicleModel;
import com.renvifen.hgc.model.ETCRechargeModel;
import com.renvifen.hgc.model.FleetInfoModel;
import com.renvifen.hgc.model.GuaranteeModel;
import com.renvifen.hgc.model.GuideImglist;
import com.renvifen.hgc.model.HasETCModel;
import com.renvifen.hgc.model.HomeMsgModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.model.OilRechargeModel;
import com.renvifen.hgc.model.PayAuthModel;
import com.renvifen.hgc.model.PersonalAuthRespModel;
import com.renvifen.hgc.model.ProvinceListModel;
import com.renvifen.hgc.model.RecentAllianceInfoModel;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.model.StationsModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.model.ToPayModel;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.model.UserInfoModel;
import com.renvifen.hgc.model.WXPayInfo;
import com.renvifen.hgc.model.WealthModel;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 网络访问的请求都在此处
 */

public interface ApiService {

    @GET("http://www.hauler.example/api/customer/getcustomerPage")
    Flowable<HttpStatus<SearchUserInfoModel>> searchCustomers(@Query("mobile") String mobile, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);


    /********************气泡迭代接口********************/
    //查询气泡列表
    @GET("http://www.hauler.example/api/app/message/center/getMsgsType")
    Flowable<HttpStatus<ImproveCustomMsgModel>> getMessagesByType(@Query("type") String type, @Query("pageSize") int pageSize, @Query("currentPage") int currentPage);

    //更新气泡可读状态
    @FormUrlEncoded
    @POST("http://www.hauler.example/api/app/message/center/updateReadStatus")
    Flowable<HttpStatus<ImproveCustomMsgModel.RowsBean>> markMessageRead(@Field("msgId") int msgId);

    //更新系统气泡可读状态
    @FormUrlEncoded
    @POST("http://www.hauler.example/api/app/message/center/updateReadStatus")
    Flowable<HttpStatus<String>> markMessagesReadByType(@Field("type") String type);

    /**
     * 获取首页消息接口
     */
    @GET("http://www.hauler.example/api/app/message/center/getMsgs")
    Flowable<HttpStatus<HomeMsgModel>> getHomeMessages();

    /**
     * 判断是否有未读的信息接口
     */
    @GET("http://www.hauler.example/api/app/message/center/findAffiliatedNotifyCount")
    Flowable<HttpStatus<AffiliatedMsgModel>> getAffiliatedNotifyCount();

    /**
     * 根据id查询气泡详情接口
     */
    @GET("http://www.hauler.example/api/app/message/center/findProgressMessageById")
    Flowable<HttpStatus<ImproveCustomMsgModel.RowsBean>> getProgressMessage(@Query("id") int id);
    /********************气泡迭代接口********************/

    /**
     * 更新接口
     */
    @FormUrlEncoded
    @POST("http://admin.hauler.example:9090/core-sys/internal_app/authority_login/getUpdateInfoByParams.htm")
    Flowable<HttpStatus<UpdateInfo>> getUpdateInfo(@Field("version") String version, @Field("type") String type);

    /********************广告页接口********************/

    /**
     * 广告页接口
     */
    @GET("http://platform.hauler.example:9009/app/advertisement/getStartImage.htm")
    Flowable<HttpStatus<AdvertiseModel>> getStartImage(@Query("width") String width, @Query("height") String height);
    /********************广告页接口********************/

    /********************注册登录找回密码接口********************/
    /**
     * 发送注册手机验证码
     *
     * @param mobile 手机号
     */
    @GET("https://passport.hauler.example/reg/app/new_send_mobile_code.htm")
    Flowable<HttpStatus<String>> sendRegisterMobileCode(@Query("mobile") String mobile);

    /**
     * 注册
     *
     * @param mobile      手机号
     * @param pass        密码
     * @param invite_code 邀请码
     */
    @GET("https://passport.hauler.example/reg/app/saveByMobile.htm")
    Flowable<HttpStatus<String>> registerByMobile(@Query("mobile") String mobile, @Query("password") String pass, @Query("invitation_code") String invite_code);

    /**
     * 注册验证手机验证码接口
     *
     * @param mobileCode 手机验证码
     */
    @GET("https://passport.hauler.example/reg/app/mobile_code_validate.htm")
    Flowable<HttpStatus<String>> validateRegisterMobileCode(@Query("mobile_code") String mobileCode);

    /**
     * 发送修改登录手机验证码
     */
    @GET("http://platform.hauler.example:9009/app/customer/customer/get_login_mobile_code2.htm")
    Flowable<HttpStatus<String>> getLoginMobileCode(@Query("new_mobile") String newMobile);

    /**
     * 确认修改登录手机接口
     *
     * @param identityNo 身份证号
     * @param newMobile  新手机号
     * @param validCode  验证码
     */
    @GET("http://platform.hauler.example:9009/app/customer/customer/login_mobile_edit2.htm")
    Flowable<HttpStatus<String>> editLoginMobile(@Query("identity_no") String identityNo, @Query("new_mobile") String newMobile, @Query("valid_code") String validCode);

    /**
     * 修改密码接口
     */
    @GET("http://platform.hauler.example:9009/app/customer/customer/login_pwd_edit.htm")
    Flowable<HttpStatus<String>> changePassword(@Query("old_pwd") String oldPwd, @Query("new_pwd") String newPwd);

    /**
     * 无效用户验证
     */
    @FormUrlEncoded
    @POST("https://passport.hauler.example/user/app/customer_validate.htm")
    Flowable<String> validateCustomer(@Field("user_name") String userName, @Field("random_number") String userId, @Field("token") String userToken, @Field("cid") String appType);

    /**
     * 找回密码验证码接口
     *
     * @param loginNameType 用户类型
     * @param mobileCode    验证码 mobile_code
     */
    @GET("https://passport.hauler.example/forget/app/mobile_code_validate.htm")
    Flowable<String> validateForgetMobileCode(@Query("mobile_code") String mobileCode, @Query("login_name_type") String loginNameType);

    /**
     * 重设密码接口
     *
     * @param newPassword 新设置密码
     */
    @GET("https://passport.hauler.example/forget/app/reset_password.htm")
    Flowable<String> resetPassword(@Query("password") String newPassword);

    /**
     * 匹配用户名接口
     *
     * @param loginName     用户名
     * @param loginNameType 用户类型
     */
    @GET("https://passport.hauler.example/forget/app/login_name_validate.htm")
    Flowable<String> validateLoginName(@Query("login_name") String loginName, @Query("login_name_type") String loginNameType, @Query("app_type") String appType);

    /********************注册登录找回密码接口********************/

    /********************个人认证********************/
    /**
     * 验证基本信息
     */
    @GET("http://carrier.hauler.example/app/auth/online/infoValid.do")
    Flowable<HttpStatus<PersonalAuthRespModel>> validatePersonalInfo(@Query("json") String json);

    /**
     * 基本信息发送验证码
     */
    @GET("http://carrier.hauler.example/app/auth/online/codeValid3.do")
    Flowable<HttpStatus<PersonalAuthRespModel>> validatePersonalCode(@Query("json") String json);

    /**
     * 基本信息认证
     */
    @GET("http://carrier.hauler.example/app/auth/online/telecomAuth.do")
    Flowable<HttpStatus<PersonalAuthRespModel>> authTelecom(@Query("json") String json);
    /********************个人认证********************/

    /********************公司信息认证********************/
    /**
     * 公司信息验证
     */
    @GET("http://carrier.hauler.example/app/auth/online/infoAuth.do")
    Flowable<HttpStatus<CompanyInfoAuthRespModel>> submitCompanyInfoAuth(@Query("json") String json);

    /**
     * 验证码校验接口
     */
    @GET("http://carrier.hauler.example/app/auth/online/codeValid.do")
    Flowable<HttpStatus<PersonalAuthRespModel>> validateAuthCode(@Query("json") String json);

    /**
     * 获取银行列表
     */
    @GET("http://carrier.hauler.example/app/auth/online/getBankList.do")
    Flowable<HttpStatus<BankListModel>> getBankList(@Query("json") String json);

    /**
     * 获取银行省份列表
     */
    @GET("http://carrier.hauler.example/app/auth/online/getBankProvinceList.do")
    Flowable<HttpStatus<ProvinceListModel>> getBankProvinces(@Query("json") String json);

    /**
     * 获取银行城市列表
     */
    @GET("http://carrier.hauler.example/app/auth/online/getBankCityList.do")
    Flowable<HttpStatus<CityListModel>> getBankCities(@Query("json") String json);

    /**
     * 获取开户支行列表
     */
    @GET("http://carrier.hauler.example/app/auth/online/getBankBranchList.do")
    Flowable<HttpStatus<BankBranchListModel>> getBankBranches(@Query("json") String json);
    /********************公司信息认证********************/

    /********************支付********************/
    //ETC支付判断
    @GET("http://www.hauler.example/api/accesscard/app/checkBtn")
    Flowable<HttpStatus<ETCRechargeModel>> checkEtcRechargeButton(@Query("atomId") int atomId);

    /**
     * 认证付款接口
     */
    @GET("http://carrier.hauler.example/app/auth/online/toPay.do")
    Flowable<HttpStatus<ToPayModel>> getToPay(@Query("json") String json);

    /**
     * 认证支付接口
     */
    @GET("http://carrier.hauler.example/app/auth/online/payAuth.do")
    Flowable<HttpStatus<PayAuthModel>> getPayAuth(@Query("json") String json);

    /**
     * 微信APP支付接口
     *
     * @param customerId
     * @param msg
     * @param body
     * @param type
     * @param version
     * @param ip
     */
    @FormUrlEncoded
    @POST("http://www.hauler.example/api/app/wxpay/topay")
    Flowable<HttpStatus<WXPayInfo>> payByWechat(@Field("customerId") String customerId, @Field("money") String msg, @Field("billId") String body, @Field("appPlatform") String type, @Field("appVersion") String version, @Field("spbillCreateIp") String ip);

    /**
     * 支付宝APP支付接口
     *
     * @param customerId
     * @param msg
     * @param body
     * @param type
     * @param version
     * @param ip
     */
    @FormUrlEncoded
    @POST("http://www.hauler.example/api/app/alipay/topay")
    Flowable<HttpStatus<AlipayModel>> payByAlipay(@Field("customerId") String customerId, @Field("money") String msg, @Field("payType") String body, @Field("billId") String type, @Field("appPlatform") String version, @Field("appVersion") String ip);
    /********************支付********************/

    /********************安星通相关********************/
    @GET("http://www.hauler.example/api/gascard/getAceessCardByAtom/check")
    Flowable<HttpStatus<OilRechargeModel>> checkAccessCardByAtom(@Query("vehicleId") long vehicleId, @Query("atomId") int atomId);
    /********************安星通相关********************/

    /********************地图********************/
    @POST("http://www.maplink.example:8080/geoMap/s/user/getGpsInfo")
    @FormUrlEncoded
    Flowable<String> getGpsInfo(@Field("licensePlate") String licensePlate, @Field("customerId") String customerId);

    @GET("http://www.maplink.example:8080/geoMap/s/user/mobileLogin")
    Flowable<String> mobileLogin(@Query("customerId") String customerId, @Query("customerUserId") String customerUserId, @Query("customerName") String customerName, @Query("type") String type, @Query("token") String token);
    /********************地图********************/

    /**
     * 保存采购点接口
     */
    @FormUrlEncoded
    @POST("http://carrier.hauler.example/app/con/waybill/purchase/savePoint.do")
    Flowable<HttpStatus<String>> savePurchasePoint(@Field("params") String json);

    /**
     * 上传图片接口
     */
    @Multipart
    @POST("http://carrier.hauler.example/app/auth/online/uploadImg.do")
    Flowable<HttpStatus<UpLoadImgModel>> uploadImage(@Part MultipartBody.Part file);
    /********************用户信息相关********************/
    @GET("http://carrier.hauler.example/app/auth/online/getAppCustomerInfo.do")
    Flowable<HttpStatus<UserInfoModel>> getUserInfo();

    /**
     * This call and getUserInfo take no arguments, so the server can identify the user only from
     * the WEHGC-AUTH header and the cookies that ApiClient attaches to every request. Several
     * pairs of methods share one path but read different result types: getAtomTabProviders and
     * getAtomList both call getAtoms.do, and the two alliance methods both call getRecentInfo, one
     * with a vehicleId and one without.
     */
    @GET("http://carrier.hauler.example/app/auth/online/getAuthInfo.do")
    Flowable<HttpStatus<AuthInfoModel>> getAuthInfo();
    /********************用户信息相关********************/

    /********************车辆相关********************/
    //新增车辆接口
    @FormUrlEncoded
    @POST("http://www.hauler.example/api/vehicle/create")
    Flowable<HttpStatus<CreateVehicleModel>> createVehicle(@Field("vehicleNo") String vehicleNo, @Field("color") String vehicleColor);
    /********************车辆相关********************/

    /********************油卡相关********************/
    /**
     * 司机常用的车辆列表接口
     */
    @GET("http://carrier.hauler.example/app/con/oilaccount/getVehicles.do")
    Flowable<HttpStatus<AtomVehicleModel>> getAtomVehicles(@Query("json") String json);

    /**
     * 车辆的常用油卡列表接口
     */
    @GET("http://carrier.hauler.example/app/con/oilaccount/getAtoms.do")
    Flowable<HttpStatus<TabProviderModel>> getAtomTabProviders(@Query("json") String json);

    /**
     * 油卡列表接口
     */
    @GET("http://carrier.hauler.example/app/con/oilaccount/getAtoms.do")
    Flowable<HttpStatus<AtomListModel>> getAtomList(@Query("json") String json);

    /**
     * 快速创建油卡接口{@link CreateAccountOilModel}
     */
    @GET("http://carrier.hauler.example/app/con/oilaccount/fastCreateAccountOilForCarrier.do")
    Flowable<HttpStatus<CreateAccountOilModel>> createAccountOil(@Query("json") String json);

    /**
     * 检验加油接口
     */
    @GET("http://www.hauler.example/api/oil/con/atom/auth/check")
    Flowable<HttpStatus<AtomAuthCheckModel>> checkAtomAuth(@Query("atomId") int atomId);
    /********************油卡相关********************/

    /********************车队相关********************/
    /**
     * 根据车辆查询车队长的联盟车队最近信息接口
     *
     * @param VehicleId 车辆ID
     * @return {@link RecentAllianceInfoModel}
     */
    @GET("http://www.hauler.example/api/alliance/getRecentInfo")
    Flowable<HttpStatus<RecentAllianceInfoModel>> getRecentAllianceInfoByVehicle(@Query("vehicleId") String VehicleId);

    /**
     * 获取车队长的联盟车队最近信息接口
     */
    @GET("http://www.hauler.example/api/alliance/getRecentInfo")
    Flowable<HttpStatus<RecentAllianceInfoModel>> getRecentAllianceInfo();

    /**
     * 根据邀请码查询车队信息
     */
    @GET("http://www.hauler.example/api/alliance/getInfoByInviteCode")
    Flowable<HttpStatus<FleetInfoModel>> getFleetInfoByInviteCode(@Query("inviteCode") String inviteCode);

    /**
     * 根据邀请码获取网络货运车队信息
     */
    @GET("http://www.hauler.example/api/alliance/getNetWorkInfoByInviteCode")
    Flowable<HttpStatus<FleetInfoModel>> getNetworkFleetInfoByInviteCode(@Query("inviteCode") String inviteCode);
    /********************车队相关********************/

    /********************生成邀请码接口********************/

    /**
     * 指定一个邀请码给某车队
     */
    @GET("http://www.hauler.example/api/atomAffiliate/applyAffiliated")
    Flowable<HttpStatus<CreateAtomForOther>> applyAffiliatedAtom(@Query("vehicleNo") String vehicleNo, @Query("vehicleNoColor") String color, @Query("carrierId") String carrierId, @Query("drawerId") int drawerId, @Query("vehicleCustomerId") int vehicleCustomerId);
    /********************生成邀请码接口********************/

    /********************启动页轮播********************/
    //轮播图
    @GET("http://platform.hauler.example:9009/app/advertisement/getCarouselImage.htm")
    Flowable<HttpStatus<GuideImglist>> getCarouselImages(@Query("width") String width, @Query("height") String height);
    /********************启动页轮播********************/

    /********************首页发现引导页********************/
    @GET("http://platform.hauler.example:9009/app/advertisement/getHomeImage.htm")
    Flowable<HttpStatus<BannerModel>> getHomeBanners();

    /**
     * Width and height are Strings, so callers format the numbers themselves, as for getStartImage
     * and getCarouselImages; getHomeBanners sends no size and reads the same BannerModel. The
     * endpoints that follow mix styles: the balance queries take no arguments, listEtcCards
     * filters by status and card type in the query string, and getAgreementStations, like
     * savePurchasePoint, posts one caller-built string as the form field named params.
     */
    @GET("http://platform.hauler.example:9009/app/advertisement/getDiscoverImage.htm")
    Flowable<HttpStatus<BannerModel>> getDiscoverImages(@Query("width") String width, @Query("height") String height);
    /********************首页发现引导页********************/

    /********************维护资产类接口********************/
    //查询账户余额
    @GET("http://www.hauler.example/api/wealth/querywealth")
    Flowable<HttpStatus<WealthModel>> getWealth();

    //获取担保余额
    @GET("http://www.hauler.example/api/guarantee/countGuarantee")
    Flowable<HttpStatus<GuaranteeModel>> getGuaranteeCount();
    /********************维护资产类接口********************/

    /********************找坐标********************/
    //查询安星通卡列表
    @GET("http://www.hauler.example/api/accesscard/info/listAll")
    Flowable<HttpStatus<HasETCModel>> listEtcCards(@Query("status") String status, @Query("cardType") String cardType);

    //查询签约加油站
    @FormUrlEncoded
    @POST("http://carrier.hauler.example/app/sup/gasStation/getAgreementGasStation.do")
    Flowable<HttpStatus<StationsModel>> getAgreementStations(@Field("params") String params);
    /********************找坐标********************/
}
