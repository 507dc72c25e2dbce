package com.tencent.registry;

import java.util.ArrayList;

/**
 * The id given to either callback lets one listener tell apart the sources or requests that share
 * it.
 */
public interface Listener {
	
	/**
	 * Called with a single message.
	 *
	 * @param id      identifier passed along with the message
	 * @param message the message
	 */
	public void onMessage(final int id, final String message);

	/**
	 * Called with a list of messages.
	 *
	 * @param id       identifier passed along with the messages
	 * @param messages list of messages
	 */
	public void onMessages(final int id, final ArrayList<String> messages);
}
