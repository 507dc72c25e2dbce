/*
 * Android logging wrapper that prefixes each message with the calling thread and source location.
 * Each level method compares the fixed level against that level's Android priority, builds the
 * prefix through getCallerInfo, and writes to Log under the instance tag. The *IfEnabled variants
 * first check the enabled flag, which the plain methods ignore.
 */
package com.tencent.stat.util;

import android.util.Log;

import com.tencent.stat.StatSettings;

public final class Logger {

	private String tag = "default";
	/**
	 * Read only through isEnabled, by the *IfEnabled methods.
	 */
	private boolean enabled = true;
	/**
	 * 级别可调整显示
	 */
	private int level = Log.VERBOSE;
	
	public Logger(String tag) {
		this.tag = tag;
	}
	
	public Logger() {
		
	}
	
	/**
	 * Walks the current stack from the top and takes the first frame that is not native, not in
	 * Thread and not in Logger, which is the code that called the logger. The result looks like
	 * "[main(1): Foo.java:42]", or null when no such frame exists.
	 */
	private String getCallerInfo(){
		StackTraceElement[]  stacks = Thread.currentThread().getStackTrace();
		if (stacks == null) {
			return null;
		}
		
		StackTraceElement info = null;
		
		for (StackTraceElement stackTraceElement : stacks) {
			if (!stackTraceElement.isNativeMethod() 
					&& !stackTraceElement.getClassName().equals(Thread.class.getName())
					&& !stackTraceElement.getClassName().equals(this.getClass().getName())) {
				info = stackTraceElement;
				break;
			}
		}
		
		if (info != null) {
			return "[" + Thread.currentThread().getName() 
					+ "(" + Thread.currentThread().getId() 
					+ "): " + info.getFileName() + ":" + info.getLineNumber() 
					+ "]";
		}
		
		return null;
		
	}

	public void debug(Object message) {
		// A message is written when the level is at or below the priority; with VERBOSE, every
		// level passes.
		if (level <= Log.DEBUG) {
			String msgText = null;
			String callerInfo = getCallerInfo();
			if (callerInfo == null) {
				// Without caller info the message's own toString is called directly; the prefixed
				// branch uses string concatenation instead.
				msgText = message.toString();
			} else {
				msgText = callerInfo + " - " + message;
			}
			
			Log.d(tag, msgText);
		}
	}

	public void debugIfEnabled(Object message) {
		if (isEnabled()) {
			debug(message);
		}
	}

	public void printException(Exception ex){
		if (level <= Log.ERROR) {
			// Builds one CRLF-separated text: the exception's toString, then "[ File.java:line ]"
			// for each non-null stack frame.
			StringBuffer errorText = new StringBuffer();
			String callerInfo = getCallerInfo();
			StackTraceElement[] stackTraces = ex.getStackTrace();
			
			if (callerInfo == null) {
				errorText.append(ex).append("\r\n");				
			} else {
				errorText.append(callerInfo).append(" - ").append(ex).append("\r\n");				
			}
			
			if (stackTraces != null && stackTraces.length > 0) {
				for (StackTraceElement stackerTraceElement : stackTraces) {
					// Null frames are skipped rather than printed.
					if (stackerTraceElement == null) continue;
					
					errorText.append("[ " + stackerTraceElement.getFileName() + ":" + stackerTraceElement.getLineNumber() + " ]").append("\r\n");
				}
			}
			
			Log.e(tag, errorText.toString());
		}	
	}

	public void info(Object message) {
		if (level <= Log.INFO) {
			String callerInfo = getCallerInfo();
			String msgText = null;
			if (callerInfo == null) {
				msgText = message.toString();
			} else {
				msgText = callerInfo + " - " + message;
			}
			
			Log.i(tag, msgText);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}	
	
	public void warn(Object message) {
		if (level <= Log.WARN) {
			String msgText = null;
			String callerInfo = getCallerInfo();
			if (callerInfo == null) {
				msgText = message.toString();
			} else {
				msgText = callerInfo + " - " + message;
			}
			Log.w(tag, msgText);
		}
	}	

	public void printExceptionIfDebug(Exception ex){
		// Gated by the global debug setting, not by this logger's enabled flag.
		if (StatSettings.isDebugEnabled()) {
			printException(ex);
		}
	}

	public void infoIfEnabled(Object message) {
		if (isEnabled()) {
			info(message);
		}
		
	}
	


	public void warnIfEnabled(Object message) {
		if (isEnabled()) {
			warn(message);
		}
		
	}	
	
	public void error(Object message) {
		if (level <= Log.ERROR) {
			String msgText = null;
			String callerInfo = getCallerInfo();
			if (callerInfo == null) {
				msgText = message.toString();
			} else {
				msgText = callerInfo + " - " + message;
			}
			Log.e(tag, msgText);
		}
	}

	public void errorIfEnabled(Object message) {
		if (isEnabled()) {
			error(message);
		}
		
	}	

}
