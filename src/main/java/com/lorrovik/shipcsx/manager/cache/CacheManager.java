package com.lorrovik.shipcsx.manager.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key-value cache shared across screens; every map access locks on the map itself.
 */
public final class CacheManager {

	// Singleton instance
	private static CacheManager sAppCache = new CacheManager();

	/**
	 * Created once in the constructor and never reassigned, so it is non-null after construction.
	 */
	private Map<Object, Object> mCachedMap = null;

	/**
	 * Private constructor to instantiate the singleton.
	 * 
	 */
	private CacheManager() {
		if (mCachedMap == null) {
			mCachedMap = new HashMap<Object, Object>();
		}
	}

	/**
	 * Gets the singleton instance of the app cache.
	 * 
	 * @return Cache
	 */
	public static CacheManager getInstance() {
		return sAppCache;
	}

	/**
	 * Puts the data object into the cache with the given key.
	 * 
	 * @param key
	 *            - the key to identify the data
	 * @param obj
	 *            - the data object to be cached
	 */
	public Object putToCache(String key, Object obj) {
		// Returns the value that was replaced, or null when the key was new.
		synchronized (mCachedMap) {
			return mCachedMap.put(key, obj);
		}
	}

	/**
	 * Gets the cached data object that corresponds to the given key.
	 * 
	 * @param key
	 *            - the key to identify the data
	 * @return the cached data object
	 */
	public Object getFromCache(String key) {
		// Returns null both for a missing key and for a key stored with a null value.
		Object obj = null;
		if (mCachedMap != null) {
			synchronized (mCachedMap) {
				if (mCachedMap.containsKey(key)) {
					obj = mCachedMap.get(key);
				}
			}
		}
		return obj;
	}

	public void removeFromCache(String key) {
		if (mCachedMap != null) {
			synchronized (mCachedMap) {
				if (mCachedMap.containsKey(key)) {
					mCachedMap.remove(key);
				}
			}
		}
	}

	/**
	 * Clears the cached data objects.
	 */
	public void clearCache() {
		if (mCachedMap != null) {
			synchronized (mCachedMap) {
				mCachedMap.clear();
			}
		}
	}

}
