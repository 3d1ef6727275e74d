/*
 * Wraps one private SharedPreferences file, "app_preferences", in static get and put helpers. Each
 * put opens the file, writes one value and commits before returning. Each get returns a fixed
 * default when the key is absent: null for strings, false for booleans, -1 for numbers. The
 * ForCurrentUser methods build their key from the given key and the user id of the UserModel
 * cached under AUTHENTICATED_USER, so a logged-in user must be in the cache.
 */
package com.lorrovik.shipcsx.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.util.CommonUtils;

public class ApplicationPreferences {
	
	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private ApplicationPreferences(){
		//Nothing to do
	}
	
	public static void putString(Context ctx,String key,String value){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread; its boolean result is ignored
		// here and in the other puts.
		editor.commit();
	}
	
	public static String getString(Context ctx,String key){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		return preferences.getString(key, null);
	}
	
	public static void putBoolean(Context ctx,String key,boolean value){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void putLong(Context ctx,String key,long value){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static void putInt(Context ctx,String key,int value){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static Boolean getBoolean(Context ctx,String key){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}
	
	public static long getLong(Context ctx,String key){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		// -1 is the default for an absent key, so a stored -1 reads the same as a missing one;
		// getInt behaves the same way.
		return preferences.getLong(key, -1);
	}
	
	public static int getInt(Context ctx,String key){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		return preferences.getInt(key, -1);
	}
	
	public static void putBooleanForCurrentUser(Context ctx,String key,boolean value){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// concatenateString joins the key and the user id, so each user keeps a separate flag
		// under the same key; the cached object must be a UserModel or the cast throws.
		editor.putBoolean(CommonUtils.concatenateString(key, ((UserModel)CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getUserId()), value);
		editor.commit();
	}
	
	public static Boolean getBooleanForCurrentUser(Context ctx,String key){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		return preferences.getBoolean(CommonUtils.concatenateString(key, ((UserModel)CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getUserId()), false);
	}
	
	/**
	 * Tells a stored false apart from a missing key, which getBooleanForCurrentUser cannot do,
	 * since both read as false.
	 */
	public static boolean containsKeyforCurrentUser(Context ctx,String key){
		SharedPreferences preferences  = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		return preferences.contains(CommonUtils.concatenateString(key, ((UserModel)CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getUserId()));
	}
	/**
	 * Removes every given key in one commit; when isAllNullOrEmpty rejects the list, nothing is
	 * removed but the empty edit is still committed.
	 */
	public static void remove(Context ctx, String ...keyList ){
		SharedPreferences preferences = ctx.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if(!CommonUtils.isAllNullOrEmpty(keyList)){
			for (String key : keyList) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
	
}
