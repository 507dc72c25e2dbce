package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 标签
public class Tag implements Serializable {

	// 编号
	@SerializedName("id")
	public int id;
	// 标签名称
	@SerializedName("name")
	public String name;
	// 状态
	@SerializedName("state")
	public int state;
	// 排序
	@SerializedName("orderNum")
	public int orderNum;
}
