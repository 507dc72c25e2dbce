/*
 * Holds, for the user given by uid, three pairs of values: headState with headUrl, nameState with
 * nameText, and signatureState with signatureText. Every member is a plain property. Nothing here
 * interprets the state codes or checks that a state and its value agree, so whoever fills an
 * instance must keep each pair consistent.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 用户修改信息结果的实体类
 */
public class OdooInfoVO implements Serializable{
	private long uid;

	private int headState;

	private String headUrl;

	private int nameState;

	private String nameText;

	private int signatureState;

	private String signatureText;
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getHeadState() {
		return headState;
	}
	public void setHeadState(int headState) {
		this.headState = headState;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public int getNameState() {
		return nameState;
	}
	public void setNameState(int nameState) {
		this.nameState = nameState;
	}
	public String getNameText() {
		return nameText;
	}
	public void setNameText(String nameText) {
		this.nameText = nameText;
	}
	public int getSignatureState() {
		return signatureState;
	}
	public void setSignatureState(int signatureState) {
		this.signatureState = signatureState;
	}
	public String getSignatureText() {
		return signatureText;
	}
	public void setSignatureText(String signatureText) {
		this.signatureText = signatureText;
	}
	
	
}
