/*
 * Holds share text, image, link and title read from a JSON object, plus an id that is set
 * separately.
 */
package com.live.android.erliaorio.bean;

import org.json.JSONObject;

public class ShareInfo {
	private String share_content,share_image,share_link,share_title;
	private long id;
	
	public ShareInfo(){
		
	}
	public void setId(long id){
		this.id = id;
	}
	public String getShare_content() {
		return share_content;
	}
	public String getShare_image() {
		return share_image;
	}
	public String getShare_link() {
		return share_link;
	}
	public String getShare_title() {
		return share_title;
	}
	public long getId(){
		return this.id;
	}
	
	/**
	 * j must be non-null; each missing key becomes an empty string, and id is left unchanged.
	 */
	public void parseInfo(JSONObject j){
		share_content = j.optString("description","");
		share_image = j.optString("img","");
		share_link =  j.optString("link","");
		share_title = j.optString("title","");
	}
}
