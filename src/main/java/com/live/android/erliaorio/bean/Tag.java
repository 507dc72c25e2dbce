package com.live.android.erliaorio.bean;

import com.int_.do_.do_.for__2;

import java.io.Serializable;

// 标签
public class Tag implements Serializable {

	// 编号
	@for__2(do__5 = "id")
	public int id;
	// 标签名称
	@for__2(do__5 = "name")
	public String name;
	// 状态
	@for__2(do__5 = "state")
	public int state;
	// 排序
	@for__2(do__5 = "orderNum")
	public int orderNum;
}
