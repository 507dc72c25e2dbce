/*
 * Holds one ranking entry whose public fields Gson fills from the uid, head, name, age and income
 * keys.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rank implements Serializable{
	@SerializedName(value = "uid")
	public int uid;
	@SerializedName(value = "head")
	public String head;
	@SerializedName(value = "name")
	public String name;
	@SerializedName(value = "age")
	public int age;
	@SerializedName(value = "income")
	public int income;
}
