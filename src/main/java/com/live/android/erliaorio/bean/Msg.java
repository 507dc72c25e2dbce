/*
 * Groups a list of messages, which starts empty, with a separate unread count for system messages.
 */
package com.live.android.erliaorio.bean;

import java.util.ArrayList;
import java.util.List;

public class Msg {
	public  int systemUnreadCount;
    public List<MessageInfo> messages = new ArrayList<>();
}
