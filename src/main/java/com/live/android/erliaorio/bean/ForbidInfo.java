/*
 * Describes a ban notice built from JSON: the user id, title, reason, unban time text, appeal tip
 * and a service page URL. Callers create an instance and then call one of the parseInfo overloads.
 * There are no setters, so those overloads are the only way to fill it. The String overload builds
 * a JSONObject and delegates; on malformed input it logs the error stack instead of throwing, and
 * every field keeps its earlier value.
 */
package com.live.android.erliaorio.bean;

import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ForbidInfo implements Serializable {
    
    private String forbid_title;
    private long forbid_id;
    private String forbid_reason;
    private String forbid_remove;
    private String forbid_appeal;
    private String waiterUrl;
    
    public String getForbid_title() {
        return forbid_title;
    }

    public long getForbid_id() {
        return forbid_id;
    }

    public String getForbid_reason() {
        return forbid_reason;
    }

    public String getForbid_remove() {
        return forbid_remove;
    }

    public String getForbid_appeal() {
        return forbid_appeal;
    }

    public String getWaiterUrl() {
        return waiterUrl;
    }

    /**
     * A null object returns without touching any field. Missing keys become 0 or an empty string,
     * so after a parse no String field is null.
     */
    public void parseInfo(JSONObject jo) {
        if (jo == null) {
            return;
        }
        // The JSON keys differ from the field names: uid, content, title, unTime and tip fill
        // forbid_id, forbid_reason, forbid_title, forbid_remove and forbid_appeal.
        forbid_id = jo.optLong("uid", 0);
        forbid_reason = jo.optString("content", "");
        forbid_title = jo.optString("title", "");
        forbid_remove = jo.optString("unTime", "");
        forbid_appeal = jo.optString("tip", "");
        waiterUrl = jo.optString("waiterUrl", "");
    }

    public void parseInfo(String json) {
        try {
            parseInfo(new JSONObject(json));
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
        }
    }
}
