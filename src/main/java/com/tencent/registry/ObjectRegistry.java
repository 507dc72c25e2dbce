package com.tencent.registry;

import java.util.HashMap;

/**
 * Provide common storage for mapping Strings to Objects. Contents of this registry
 * are held in a static map and are globally accessible within the process.
 */
public class ObjectRegistry {
    /**
     * The map is static and unsynchronized, so concurrent register and unregister calls from
     * several threads need outside locking.
     */
    private static HashMap<String, Object> entries = new HashMap<String, Object>();
    
    /**
     * Associate the specified value with the specified key in this map.
     * 
     * <b>Note:</b> The key is case sensitive.
     * 
     * @param key key with which the given value is to be associated
     * @param value value to be associated with this key
     * @return returns the previous value associated with the key, or null if there was none
     */
    public static Object register(String key, Object value) { return entries.put(key, value); }
    
    /**
     * Removes the mapping for a key from this map if it is present.
     * 
     * <b>Note:</b> The key is case sensitive.
     * 
     * @param key key whose mapping is to be removed from the map
     * @return returns the previous value associated with the key, or null if there was none
     */
    public static Object unregister(String key)         { return entries.remove(key); }
}
