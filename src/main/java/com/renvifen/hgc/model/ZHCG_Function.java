/*
 * Serializable leaf entry of a module list, holding a name and an is_show string that is stored
 * without checks and nested under ZHCG_ModuleFun.children.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 物流服务功能模块二级列表
 * 
 * 
 */
public class ZHCG_Function implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 0表示隐藏，N 显示具体的消息内容 */
	private String is_show;
	private String name;
	public String getIs_show() {
		return is_show;
	}
	public String getName() {
		return name;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "ZHCG_Function [name=" + name + ", is_show=" + is_show + "]";
	}
	
}
