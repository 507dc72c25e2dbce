/*
 * Carries a jewel amount and a type code as plain properties; nothing here interprets either
 * value.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class RewardInfo implements Serializable{
     private int jewel;
     private int type;
	public int getJewel() {
		return jewel;
	}
	public void setJewel(int jewel) {
		this.jewel = jewel;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}


}
