/*
 * Keeps one shared Jackson ObjectMapper, configured once in a static block, and builds two
 * conversions on it. One turns an object into an org.json JSONObject by way of a JSON string; the
 * other converts any value to a given Java type.
 */
package com.lorrovik.shipcsx.util;

import android.util.Log;

import com.lorrovik.shipcsx.constants.CommonConstants;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	private static final String LOG_TAG = CommonUtils.class.getSimpleName();
	private static ObjectMapper sObjectMapper = new ObjectMapper();
	static {
		sObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// Reads and writes only through fields, at any visibility; getters, setters and creators
		// are ignored, so renaming a field changes its JSON key.
		sObjectMapper.setVisibilityChecker(
				sObjectMapper.getSerializationConfig().getDefaultVisibilityChecker()
				.withFieldVisibility(JsonAutoDetect.Visibility.ANY)
				.withGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withSetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
		// accept single values where arrays are expected
		sObjectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		// An empty string where an object is expected is read as null instead of failing.
		sObjectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		sObjectMapper.setDateFormat(CommonConstants.DEFAULT_DATE_FORMAT);
	}

	private JsonUtils(){}

	public static ObjectMapper getObjectMapper(){
		return sObjectMapper;
	}
	
	public static JSONObject getJsonObject(Object object){
		try{
			String json = sObjectMapper.writer().writeValueAsString(object);
			// Removes every sequence of two backslashes followed by a quote from the text before
			// org.json parses it.
			String jsonString = json.replace("\\\\\"", "");
			JSONObject jObj = new JSONObject(jsonString);
			return jObj;
		}catch(JSONException e){
			Log.e(LOG_TAG, e.getLocalizedMessage());
		}catch (JsonProcessingException e) {
			Log.e(LOG_TAG, e.getLocalizedMessage());
		}
		return null;
	}

	public static <T> T getJavaObject(Object object, Class<T> javaObjectType){
		// Converts in memory under the same field-only rules, for example from a Map to a model
		// class.
		return sObjectMapper.convertValue(object, javaObjectType);
	}
}
