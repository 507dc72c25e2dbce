/*
 * Maps one photo entry from JSON through Gson, with id, uid, pic, picHD and type bound by
 * @SerializedName. arrayPhotoFromData turns a JSON array string into a list of these objects.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Photo implements Serializable{
	
	/**
	 * Gson uses this no-argument constructor when it builds instances.
	 */
	public Photo(){

	}

	public static List<Photo> arrayPhotoFromData(String strJson){

		// The anonymous TypeToken subclass keeps the ArrayList<Photo> type argument that erasure
		// would otherwise drop, so Gson builds Photo elements.
		Type listType = new TypeToken<ArrayList<Photo>>(){}.getType();
		
		Gson jsonHelper = new Gson();
		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// text, so callers can get null rather than an empty list.
		List<Photo> photos = jsonHelper.fromJson(strJson, listType);
		
		return photos;
	}


    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "uid")
    private int uid;

    @SerializedName(value = "pic")
    private String pic;

    @SerializedName(value = "picHD")
    private String picHD;

    @SerializedName(value = "type")
    private int type;
	 

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicHD() {
        return picHD;
    }

    public void setPicHD(String picHD) {
        this.picHD = picHD;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
