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

import io.reactivex.b_2;

import okhttp3.w;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.q_2;
import retrofit2.b.t;

/**
 * 网络访问的请求都在此处
 */

public interface ApiService {

    @f(a = "http://www.hauler.example/api/customer/getcustomerPage")
    b_2<HttpStatus<SearchUserInfoModel>> searchCustomers(@t(a = "mobile") String mobile, @t(a = "currentPage") int currentPage, @t(a = "pageSize") int pageSize);


    /********************气泡迭代接口********************/
    //查询气泡列表
    @f(a = "http://www.hauler.example/api/app/message/center/getMsgsType")
    b_2<HttpStatus<ImproveCustomMsgModel>> getMessagesByType(@t(a = "type") String type, @t(a = "pageSize") int pageSize, @t(a = "currentPage") int currentPage);

    //更新气泡可读状态
    @e
    @o(a = "http://www.hauler.example/api/app/message/center/updateReadStatus")
    b_2<HttpStatus<String>> markMessageRead(@c(a = "msgId") int msgId);

    //更新系统气泡可读状态
    @e
    @o(a = "http://www.hauler.example/api/app/message/center/updateReadStatus")
    b_2<HttpStatus<String>> markMessagesReadByType(@c(a = "type") String type);

    /**
     * 获取首页消息接口
     */
    @f(a = "http://www.hauler.example/api/app/message/center/getMsgs")
    b_2<HttpStatus<HomeMsgModel>> getHomeMessages();

    /**
     * 判断是否有未读的信息接口
     */
    @f(a = "http://www.hauler.example/api/app/message/center/findAffiliatedNotifyCount")
    b_2<HttpStatus<AffiliatedMsgModel>> getAffiliatedNotifyCount();

    /**
     * 根据id查询气泡详情接口
     */
    @f(a = "http://www.hauler.example/api/app/message/center/findProgressMessageById")
    b_2<HttpStatus<ImproveCustomMsgModel.RowsBean>> getProgressMessage(@t(a = "id") int id);
    /********************气泡迭代接口********************/

    /**
     * 更新接口
     */
    @e
    @o(a = "http://admin.hauler.example:9090/core-sys/internal_app/authority_login/getUpdateInfoByParams.htm")
    b_2<HttpStatus<UpdateInfo>> getUpdateInfo(@c(a = "version") String version, @c(a = "type") String type);

    /********************广告页接口********************/

    /**
     * 广告页接口
     */
    @f(a = "http://platform.hauler.example:9009/app/advertisement/getStartImage.htm")
    b_2<HttpStatus<AdvertiseModel>> getStartImage(@t(a = "width") String width, @t(a = "height") String height);
    /********************广告页接口********************/

    /********************注册登录找回密码接口********************/
    /**
     * 发送注册手机验证码
     *
     * @param mobile 手机号
     */
    @f(a = "https://passport.hauler.example/reg/app/new_send_mobile_code.htm")
    b_2<HttpStatus<String>> sendRegisterMobileCode(@t(a = "mobile") String mobile);

    /**
     * 注册
     *
     * @param mobile      手机号
     * @param pass        密码
     * @param invite_code 邀请码
     */
    @f(a = "https://passport.hauler.example/reg/app/saveByMobile.htm")
    b_2<HttpStatus<String>> registerByMobile(@t(a = "mobile") String mobile, @t(a = "password") String pass, @t(a = "invitation_code") String invite_code);

    /**
     * 注册验证手机验证码接口
     *
     * @param mobileCode 手机验证码
     */
    @f(a = "https://passport.hauler.example/reg/app/mobile_code_validate.htm")
    b_2<HttpStatus<String>> validateRegisterMobileCode(@t(a = "mobile_code") String mobileCode);

    /**
     * 发送修改登录手机验证码
     */
    @f(a = "http://platform.hauler.example:9009/app/customer/customer/get_login_mobile_code2.htm")
    b_2<HttpStatus<String>> getLoginMobileCode(@t(a = "new_mobile") String newMobile);

    /**
     * 确认修改登录手机接口
     *
     * @param identityNo 身份证号
     * @param newMobile  新手机号
     * @param validCode  验证码
     */
    @f(a = "http://platform.hauler.example:9009/app/customer/customer/login_mobile_edit2.htm")
    b_2<HttpStatus<String>> editLoginMobile(@t(a = "identity_no") String identityNo, @t(a = "new_mobile") String newMobile, @t(a = "valid_code") String validCode);

    /**
     * 修改密码接口
     */
    @f(a = "http://platform.hauler.example:9009/app/customer/customer/login_pwd_edit.htm")
    b_2<HttpStatus<String>> changePassword(@t(a = "old_pwd") String oldPwd, @t(a = "new_pwd") String newPwd);

    /**
     * 无效用户验证
     */
    @e
    @o(a = "https://passport.hauler.example/user/app/customer_validate.htm")
    b_2<String> validateCustomer(@c(a = "user_name") String userName, @c(a = "random_number") String userId, @c(a = "token") String userToken, @c(a = "cid") String appType);

    /**
     * 找回密码验证码接口
     *
     * @param loginNameType 用户类型
     * @param mobileCode    验证码 mobile_code
     */
    @f(a = "https://passport.hauler.example/forget/app/mobile_code_validate.htm")
    b_2<String> validateForgetMobileCode(@t(a = "mobile_code") String mobileCode, @t(a = "login_name_type") String loginNameType);

    /**
     * 重设密码接口
     *
     * @param newPassword 新设置密码
     */
    @f(a = "https://passport.hauler.example/forget/app/reset_password.htm")
    b_2<String> resetPassword(@t(a = "password") String newPassword);

    /**
     * 匹配用户名接口
     *
     * @param loginName     用户名
     * @param loginNameType 用户类型
     */
    @f(a = "https://passport.hauler.example/forget/app/login_name_validate.htm")
    b_2<String> validateLoginName(@t(a = "login_name") String loginName, @t(a = "login_name_type") String loginNameType, @t(a = "app_type") String appType);

    /********************注册登录找回密码接口********************/

    /********************个人认证********************/
    /**
     * 验证基本信息
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/infoValid.do")
    b_2<HttpStatus<PersonalAuthRespModel>> validatePersonalInfo(@t(a = "json") String json);

    /**
     * 基本信息发送验证码
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/codeValid3.do")
    b_2<HttpStatus<PersonalAuthRespModel>> validatePersonalCode(@t(a = "json") String json);

    /**
     * 基本信息认证
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/telecomAuth.do")
    b_2<HttpStatus<PersonalAuthRespModel>> authTelecom(@t(a = "json") String json);
    /********************个人认证********************/

    /********************公司信息认证********************/
    /**
     * 公司信息验证
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/infoAuth.do")
    b_2<HttpStatus<CompanyInfoAuthRespModel>> submitCompanyInfoAuth(@t(a = "json") String json);

    /**
     * 验证码校验接口
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/codeValid.do")
    b_2<HttpStatus<PersonalAuthRespModel>> validateAuthCode(@t(a = "json") String json);

    /**
     * 获取银行列表
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/getBankList.do")
    b_2<HttpStatus<BankListModel>> getBankList(@t(a = "json") String json);

    /**
     * 获取银行省份列表
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/getBankProvinceList.do")
    b_2<HttpStatus<ProvinceListModel>> getBankProvinces(@t(a = "json") String json);

    /**
     * 获取银行城市列表
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/getBankCityList.do")
    b_2<HttpStatus<CityListModel>> getBankCities(@t(a = "json") String json);

    /**
     * 获取开户支行列表
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/getBankBranchList.do")
    b_2<HttpStatus<BankBranchListModel>> getBankBranches(@t(a = "json") String json);
    /********************公司信息认证********************/

    /********************支付********************/
    //ETC支付判断
    @f(a = "http://www.hauler.example/api/accesscard/app/checkBtn")
    b_2<HttpStatus<ETCRechargeModel>> checkEtcRechargeButton(@t(a = "atomId") int atomId);

    /**
     * 认证付款接口
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/toPay.do")
    b_2<HttpStatus<ToPayModel>> getToPay(@t(a = "json") String json);

    /**
     * 认证支付接口
     */
    @f(a = "http://carrier.hauler.example/app/auth/online/payAuth.do")
    b_2<HttpStatus<PayAuthModel>> getPayAuth(@t(a = "json") String json);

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
    @e
    @o(a = "http://www.hauler.example/api/app/wxpay/topay")
    b_2<HttpStatus<WXPayInfo>> payByWechat(@c(a = "customerId") String customerId, @c(a = "money") String msg, @c(a = "billId") String body, @c(a = "appPlatform") String type, @c(a = "appVersion") String version, @c(a = "spbillCreateIp") String ip);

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
    @e
    @o(a = "http://www.hauler.example/api/app/alipay/topay")
    b_2<HttpStatus<AlipayModel>> payByAlipay(@c(a = "customerId") String customerId, @c(a = "money") String msg, @c(a = "payType") String body, @c(a = "billId") String type, @c(a = "appPlatform") String version, @c(a = "appVersion") String ip);
    /********************支付********************/

    /********************安星通相关********************/
    @f(a = "http://www.hauler.example/api/gascard/getAceessCardByAtom/check")
    b_2<HttpStatus<OilRechargeModel>> checkAccessCardByAtom(@t(a = "vehicleId") long vehicleId, @t(a = "atomId") int atomId);
    /********************安星通相关********************/

    /********************地图********************/
    @o(a = "http://www.maplink.example:8080/geoMap/s/user/getGpsInfo")
    @e
    b_2<String> getGpsInfo(@c(a = "licensePlate") String licensePlate, @c(a = "customerId") String customerId);

    @f(a = "http://www.maplink.example:8080/geoMap/s/user/mobileLogin")
    b_2<String> mobileLogin(@t(a = "customerId") String customerId, @t(a = "customerUserId") String customerUserId, @t(a = "customerName") String customerName, @t(a = "type") String type, @t(a = "token") String token);
    /********************地图********************/

    /**
     * 保存采购点接口
     */
    @e
    @o(a = "http://carrier.hauler.example/app/con/waybill/purchase/savePoint.do")
    b_2<HttpStatus<String>> savePurchasePoint(@c(a = "params") String json);

    /**
     * 上传图片接口
     */
    @l
    @o(a = "http://carrier.hauler.example/app/auth/online/uploadImg.do")
    b_2<HttpStatus<UpLoadImgModel>> uploadImage(@q_2 w.b file);
    /********************用户信息相关********************/
    @f(a = "http://carrier.hauler.example/app/auth/online/getAppCustomerInfo.do")
    b_2<HttpStatus<UserInfoModel>> getUserInfo();

    @f(a = "http://carrier.hauler.example/app/auth/online/getAuthInfo.do")
    b_2<HttpStatus<AuthInfoModel>> getAuthInfo();
    /********************用户信息相关********************/

    /********************车辆相关********************/
    //新增车辆接口
    @e
    @o(a = "http://www.hauler.example/api/vehicle/create")
    b_2<HttpStatus<CreateVehicleModel>> createVehicle(@c(a = "vehicleNo") String vehicleNo, @c(a = "color") String vehicleColor);
    /********************车辆相关********************/

    /********************油卡相关********************/
    /**
     * 司机常用的车辆列表接口
     */
    @f(a = "http://carrier.hauler.example/app/con/oilaccount/getVehicles.do")
    b_2<HttpStatus<AtomVehicleModel>> getAtomVehicles(@t(a = "json") String json);

    /**
     * 车辆的常用油卡列表接口
     */
    @f(a = "http://carrier.hauler.example/app/con/oilaccount/getAtoms.do")
    b_2<HttpStatus<TabProviderModel>> getAtomTabProviders(@t(a = "json") String json);

    /**
     * 油卡列表接口
     */
    @f(a = "http://carrier.hauler.example/app/con/oilaccount/getAtoms.do")
    b_2<HttpStatus<AtomListModel>> getAtomList(@t(a = "json") String json);

    /**
     * 快速创建油卡接口{@link CreateAccountOilModel}
     */
    @f(a = "http://carrier.hauler.example/app/con/oilaccount/fastCreateAccountOilForCarrier.do")
    b_2<HttpStatus<CreateAccountOilModel>> createAccountOil(@t(a = "json") String json);

    /**
     * 检验加油接口
     */
    @f(a = "http://www.hauler.example/api/oil/con/atom/auth/check")
    b_2<HttpStatus<AtomAuthCheckModel>> checkAtomAuth(@t(a = "atomId") int atomId);
    /********************油卡相关********************/

    /********************车队相关********************/
    /**
     * 根据车辆查询车队长的联盟车队最近信息接口
     *
     * @param VehicleId 车辆ID
     * @return {@link RecentAllianceInfoModel}
     */
    @f(a = "http://www.hauler.example/api/alliance/getRecentInfo")
    b_2<HttpStatus<RecentAllianceInfoModel>> getRecentAllianceInfoByVehicle(@t(a = "vehicleId") String VehicleId);

    /**
     * 获取车队长的联盟车队最近信息接口
     */
    @f(a = "http://www.hauler.example/api/alliance/getRecentInfo")
    b_2<HttpStatus<RecentAllianceInfoModel>> getRecentAllianceInfo();

    /**
     * 根据邀请码查询车队信息
     */
    @f(a = "http://www.hauler.example/api/alliance/getInfoByInviteCode")
    b_2<HttpStatus<FleetInfoModel>> getFleetInfoByInviteCode(@t(a = "inviteCode") String inviteCode);

    /**
     * 根据邀请码获取网络货运车队信息
     */
    @f(a = "http://www.hauler.example/api/alliance/getNetWorkInfoByInviteCode")
    b_2<HttpStatus<FleetInfoModel>> getNetworkFleetInfoByInviteCode(@t(a = "inviteCode") String inviteCode);
    /********************车队相关********************/

    /********************生成邀请码接口********************/

    /**
     * 指定一个邀请码给某车队
     */
    @f(a = "http://www.hauler.example/api/atomAffiliate/applyAffiliated")
    b_2<HttpStatus<CreateAtomForOther>> applyAffiliatedAtom(@t(a = "vehicleNo") String vehicleNo, @t(a = "vehicleNoColor") String color, @t(a = "carrierId") String carrierId, @t(a = "drawerId") int drawerId, @t(a = "vehicleCustomerId") int vehicleCustomerId);
    /********************生成邀请码接口********************/

    /********************启动页轮播********************/
    //轮播图
    @f(a = "http://platform.hauler.example:9009/app/advertisement/getCarouselImage.htm")
    b_2<HttpStatus<GuideImglist>> getCarouselImages(@t(a = "width") String width, @t(a = "height") String height);
    /********************启动页轮播********************/

    /********************首页发现引导页********************/
    @f(a = "http://platform.hauler.example:9009/app/advertisement/getHomeImage.htm")
    b_2<HttpStatus<BannerModel>> getHomeBanners();

    @f(a = "http://platform.hauler.example:9009/app/advertisement/getDiscoverImage.htm")
    b_2<HttpStatus<BannerModel>> getDiscoverImages(@t(a = "width") String width, @t(a = "height") String height);
    /********************首页发现引导页********************/

    /********************维护资产类接口********************/
    //查询账户余额
    @f(a = "http://www.hauler.example/api/wealth/querywealth")
    b_2<HttpStatus<WealthModel>> getWealth();

    //获取担保余额
    @f(a = "http://www.hauler.example/api/guarantee/countGuarantee")
    b_2<HttpStatus<GuaranteeModel>> getGuaranteeCount();
    /********************维护资产类接口********************/

    /********************找坐标********************/
    //查询安星通卡列表
    @f(a = "http://www.hauler.example/api/accesscard/info/listAll")
    b_2<HttpStatus<HasETCModel>> listEtcCards(@t(a = "status") String status, @t(a = "cardType") String cardType);

    //查询签约加油站
    @e
    @o(a = "http://carrier.hauler.example/app/sup/gasStation/getAgreementGasStation.do")
    b_2<HttpStatus<StationsModel>> getAgreementStations(@c(a = "params") String params);
    /********************找坐标********************/
}
