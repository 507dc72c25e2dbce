package com.tencent.storage;

import java.io.File;

/**
 * This final class contains relevant paths on disk where shared logging information
 * for OpenSDK is located.
 *
 */
public final class LogPaths {

	/**
	 * This constants interface contains the paths to log files used by the
	 * OpenSDK library.
	 *
	 */
	public interface LogPathConstants {
		
		/**
		 * The path is relative and joined with the platform separator, so it must be resolved
		 * against some base directory before use.
		 */
		public static final String LOG_DIR = "Tencent" + File.separator + "OpenSDK" + File.separator + "Logs";
	}
}
