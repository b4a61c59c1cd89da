/*
 * Holds the account record of a logged-in client as a plain serializable bean: string identifiers,
 * token, type, status and names, an int authentication type, a URL permission map, a tag list and
 * a list of ZHCG_ModuleFun entries, each of which can nest ZHCG_Function children. Getters hand
 * back the stored references and setters replace them, with no copying or validation. getType_name
 * is the only accessor that rewrites a value, turning null or empty into "". isValidIdentity reads
 * no instance state at all and decides purely from the int it is given. toString covers most
 * fields but leaves out auth_type and login_mobile.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 登录后的CLIENT
 * 
 * 
 */
public class ZHCG_Client implements Serializable {
	/** 1 ： ZHCG_BUS 货主*/
	public final static int CUSTOMER_BUS = 1;
	/** 2 ： ZHCG_VEHICLE 车主*/
	public final static int CUSTOMER_VEHICLE = 2;
	/** 3 ： ZHCG_SUPPLIER 物流商*/
	public final static int CUSTOMER_SUPPLIER = 3;
	/** 4 ： ZHCG_PERSONAL 个人专线*/
	public final static int CUSTOMER_PERSONAL = 4;
	/** 5 ： ZHCG_CUSTOMER_MASTER 运营中心*/
	public final static int CUSTOMER_MASTER = 5;

	
	/**
	 * Pinned to 1L so Java serialization keeps accepting stored instances after compatible field
	 * changes; an incompatible change to the field set needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String customer_id;
	private String id;
	private String token_validate;
	private String type;
	private String sub_name;
	private String status;
	private String sid;
	private String remark;
	private String type_name;
	private String usertype;
	private String name;
	private String customer_code;
	private String webank_username;
	private String msg;
	private String business_id;
	private String password;
	private String login_mobile;
	/**
	 * Primitive, so it reads 0 when never set, unlike the String fields which stay null.
	 */
	private int auth_type;// 认证类型
	
	/** url权限    key ： url    value ： true 拥有权限    false ： 无权限*/
	private HashMap<String , Boolean> url_permission;
	
	//客户标签
	private List<String> tags;
	
	/**
	 * Top-level entries of the module tree; each may hold ZHCG_Function children through
	 * getChildren.
	 */
	private List<ZHCG_ModuleFun> power_list;
	
	

	public int getAuth_type() {
		return auth_type;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public String getCustomer_code() {
		return customer_code;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public String getId() {
		return id;
	}

	public String getLogin_mobile() {
		return login_mobile;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public List<ZHCG_ModuleFun> getPower_list() {
		return power_list;
	}
	public String getRemark() {
		return remark;
	}
	public String getSid() {
		return sid;
	}
	public String getStatus() {
		return status;
	}
	public String getSub_name() {
		return sub_name;
	}
	public List<String> getTags() {
		return tags;
	}
	public String getToken_validate() {
		return token_validate;
	}
	public String getType() {
		return type;
	}
	
	/**
	 * TextUtils.isEmpty is true for both null and "", so callers always get a non-null string,
	 * e.g. a null type_name comes back as "".
	 */
	public String getType_name() {
		if(TextUtils.isEmpty(type_name)){
			return "";
		}
		return type_name;
	}

	/**
	 * Returns the live map, so changes made by the caller show up in this client and in its
	 * serialized form.
	 */
	public HashMap<String, Boolean> getUrl_permission() {
		return url_permission;
	}

	public String getUsertype() {
		return usertype;
	}
	
	public String getWebank_username() {
		return webank_username;
	}
	
	/** 根据身份判断是否是合法用户*/
	public boolean isValidIdentity(int type) {
		// The int parameter shadows the String field type, which is never read here; only 3
		// (CUSTOMER_SUPPLIER) yields false, and any other value, including 0 or numbers outside 1
		// to 5, yields true.
		if (ZHCG_Client.CUSTOMER_SUPPLIER == type) {
			return false;
		}
		return true;
	}
	
	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}
	
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	
	public void setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogin_mobile(String login_mobile) {
		this.login_mobile = login_mobile;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPower_list(List<ZHCG_ModuleFun> power_list) {
		this.power_list = power_list;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public void setToken_validate(String token_validate) {
		this.token_validate = token_validate;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUrl_permission(HashMap<String, Boolean> url_permission) {
		this.url_permission = url_permission;
	}
	
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	
	public void setWebank_username(String webank_username) {
		this.webank_username = webank_username;
	}
	/**
	 * Builds the string straight from the fields, so null values print as "null" and nested lists
	 * use their own toString.
	 */
	@Override
	public String toString() {
		return "ZHCG_Client [type_name=" + type_name + ", customer_id="
				+ customer_id + ", id=" + id + ", token_validate="
				+ token_validate + ", status=" + status + ", sid=" + sid
				+ ", remark=" + remark + ", usertype=" + usertype + ", name="
				+ name + ", customer_code=" + customer_code + ", type=" + type
				+ ", webank_username=" + webank_username + ", msg=" + msg
				+ ", business_id=" + business_id + ", password=" + password
				+ ", sub_name=" + sub_name + ", url_permission="
				+ url_permission + ", tags=" + tags + ", power_list="
				+ power_list + "]";
	}
	
}
