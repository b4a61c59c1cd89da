package com.renvifen.hgc.model;

/**
 * 移动端登录结果
 */
public class ZHCG_MobileLogin {
	private String sessionId;
	//"1000" 成功
	private String status;
	private String url;

	public String getSessionId() {
		return sessionId;
	}

	public String getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}
}
