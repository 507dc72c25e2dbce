package com.tencent.storage;

import android.content.Context;

import java.io.File;

/**
 * Provide a common context for common storage (on file system) tasks.
 */
public final class StorageContext {
	/**
	 * Holds the single context shared by every caller, and it stays null until setContext is
	 * called.
	 */
	private static Context context;
	
    /**
     * Returns the context object.
     * @return the context of the application
     */
    public final static Context getContext() {
    	return context == null ? null : context;
    }
    
    /**
     * Set the application context used by the other methods of this class.
     * @param ctx   application context being registered
     */
    public final static void setContext(Context ctx) {
    	context = ctx;
    }

    /**
     * Returns the package name of the application.
     * @return  the package name of the application
     */
    public final static String getPackageName() {
    	// This throws NullPointerException if no context has been set.
    	return getContext().getPackageName();
    }
    
    /**
     * Returns a reference to the device specific private storage directory of
     * the application.
     * @return  the device specific directory of the application
     */
    public final static File getFilesDir() {
    	return getContext().getFilesDir();
    }
}
