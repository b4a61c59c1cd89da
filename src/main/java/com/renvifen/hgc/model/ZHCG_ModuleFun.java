/*
 * Serializable module entry with a name, an is_show string and a list of ZHCG_Function children,
 * forming the two-level module tree held in ZHCG_Client.power_list.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流服务功能模块
 * 
 * 
 */
public class ZHCG_ModuleFun implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 功能名称 */
	private String name;
	/** 0表示隐藏，N 显示具体的消息内容 */
	private String is_show;

	/**
	 * Null until set; toString prints it through the list's own toString.
	 */
	private List<ZHCG_Function> children;
	public List<ZHCG_Function> getChildren() {
		return children;
	}
	public String getIs_show() {
		return is_show;
	}
	public String getName() {
		return name;
	}
	public void setChildren(List<ZHCG_Function> children) {
		this.children = children;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "ZHCG_ModuleFun [name=" + name + ", is_show=" + is_show
				+ ", children=" + children + "]";
	}
}
