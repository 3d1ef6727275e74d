/*
 * Turns each push message into a system notification. onMessage copies the alert, sound, payload
 * and badge extras into a Message and hands it to notifyLightAndSound. notifyLightAndSound parses
 * the payload JSON to choose what a tap opens: the in-gate or out-gate detail screen for a visit
 * id, or the login screen as a launcher entry when there is no payload or no visit id. It then
 * wraps that intent in a PendingIntent and posts the notification, numbered by the static
 * MessageID counter.
 */
package com.lorrovik.shipcsx.notification.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.ingate.InGateDetailsActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateDetailPageActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.GCMPayloadModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Calendar;

public class GCMIntentService extends com.worklight.wlclient.push.GCMIntentService {

	private static final String LOG_TAG = GCMIntentService.class.getSimpleName();
	
	/**
	 * Used as the notification id and its PendingIntent's request code, and incremented after each
	 * post, so every push shows as its own entry and opens its own target instead of replacing the
	 * last one; the count starts again at 0 whenever the process starts.
	 */
	private static int MessageID = 0;
	
	/**
	 * Matched exactly and case-sensitively against the payload's type field to pick the detail
	 * screen.
	 */
	private final static String IN_GATE = "IN_GATE";
	private final static String OUT_GATE = "OUT_GATE";
	
	private static final int SHOW_HISTORY = 3;

	/**
	 * Carries one push message from onMessage to notifyLightAndSound; the no-arg constructor sets
	 * badge to 1 and the strings to null, while onMessage uses the four-argument form.
	 */
	public static class Message {
		private String alert;
		private int badge;
		private String sound;
		private String payload;
		
		public Message() {
			alert = null;
			badge = 1;
			sound = null;
			payload = null;
		}
		
		public Message(String alert,String sounds,String payload,int badge){
			this.alert = alert;
			this.badge = badge;
			this.sound = sounds;
			this.payload = payload;
		}

		
	}
	
	/**
	 * Builds the tap target first, then posts; the notification id and the PendingIntent request
	 * code both use the current MessageID, which goes up only after notify returns.
	 */
	private void notifyLightAndSound(Context context, Message message) {
		
		Intent notificationIntent = new Intent();
		
		if(!CommonUtils.containsNullOrEmpty(message.payload)){
			
			ObjectMapper objectMapper = new ObjectMapper();
			// A lone JSON value is accepted where the model expects an array or collection, and an
			// empty string is read as null for object-typed fields, so sparse payloads map instead
			// of failing.
			objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
			objectMapper.setDateFormat(CommonConstants.DEFAULT_DATE_FORMAT);
			
			try {
				
				// If parsing throws, a catch below logs it and the notification is still posted,
				// with an intent that has no target class set.
				GCMPayloadModel payloadModel = objectMapper.readValue(message.payload.toString(), GCMPayloadModel.class);
				
				// The visit goes in the intent, under the key the detail screen reads, so each
				// notification opens its own visit; it is also put in the cache under that key.
				if(!CommonUtils.containsNullOrEmpty(payloadModel.getVisitId())){
					
					VisitModel visitModel = new VisitModel();
					visitModel.setId(payloadModel.getVisitId());
					
					// A missing type, or a type that matches neither constant, leaves the intent
					// with no target class.
					if(IN_GATE.equals(payloadModel.getType())){
						notificationIntent.setClassName(context, InGateDetailsActivity.class.getName());
						notificationIntent.putExtra("FGM_IN_GATE_VISIT_SELECTED", visitModel);
						CacheManager.getInstance().putToCache("FGM_IN_GATE_VISIT_SELECTED", visitModel);
					}else if(OUT_GATE.equals(payloadModel.getType())){
						notificationIntent.setClassName(context, OutGateDetailPageActivity.class.getName());
						notificationIntent.putExtra("FGM_OUT_GATE_VISIT_SELECTED", visitModel);
						CacheManager.getInstance().putToCache("FGM_OUT_GATE_VISIT_SELECTED", visitModel);
					}
				}else{
					// A parsed payload with no visit id opens the login screen as a main launcher
					// entry, as in the no-payload case below.
					notificationIntent.setClassName(context, LoginActivity.class.getName());
					notificationIntent.setAction(Intent.ACTION_MAIN);
					notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				}
				
			} catch (JsonParseException e) {
				Log.e(LOG_TAG, "JsonParseException "+e.getMessage());
			} catch (JsonMappingException e) {
				Log.e(LOG_TAG, "JsonMappingException "+e.getMessage());
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException "+e.getMessage());
			}
			
		}else{
			notificationIntent.setClassName(context, LoginActivity.class.getName());
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		String ns = Context.NOTIFICATION_SERVICE;
		final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		final String timestamp = Calendar.getInstance().getTime().toString();
		final long when = System.currentTimeMillis();
		String text = message.alert;

		// Each notification has its own request code, so FLAG_UPDATE_CURRENT never rewrites the
		// PendingIntent of an older notification with a newer target or visit. FLAG_IMMUTABLE keeps
		// the intent from being changed by whoever fires it.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, MessageID, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		
		// Auto-cancel removes the entry when it is tapped; the alert text is used as content,
		// ticker and expanded big text; DEFAULT_ALL turns on the default sound, vibration and
		// lights.
		mBuilder.setAutoCancel(true)
				.setContentTitle(getString(R.string.app_name))
				.setContentIntent(contentIntent)
				.setContentText(text)
				.setTicker(text)
				.setWhen(when)
				.setDefaults(Notification.DEFAULT_ALL)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
		
		// From Lollipop (API 21) on, the white small icon is used with a large app icon; older
		// versions get only the other small icon.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mBuilder.setSmallIcon(R.drawable.app_icon_notification_white);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
        }else{
            mBuilder.setSmallIcon(R.drawable.app_icon_notification);
        }
		
		final Notification notification = mBuilder.build();
			
		// Posting before incrementing keeps this notification's id equal to its request code; e.g.
		// the third push since the process started uses 2 for both and leaves MessageID at 3.
		mNotificationManager.notify(MessageID, notification);
		MessageID++;
	}

	/**
	 * Any string extra that containsNullOrEmpty flags becomes the empty string; badge is parsed in
	 * base 10, stays 0 when absent, and stays 0 for a non-numeric value such as "x" after its
	 * stack trace is printed.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
	
		Log.i(LOG_TAG, "Received message");
		
		Bundle bundle = intent.getExtras();
		
		String alertMsg = CommonUtils.containsNullOrEmpty(bundle.getString("alert")) ? "" : bundle.getString("alert");
		String sound = CommonUtils.containsNullOrEmpty(bundle.getString("sound")) ? "" : bundle.getString("sound");
		String payload = CommonUtils.containsNullOrEmpty(bundle.getString("payload")) ? "" : bundle.getString("payload");
		int badge=0;
		
		try{
			if(!CommonUtils.containsNullOrEmpty(bundle.getString("badge"))){
				badge = Integer.parseInt(bundle.getString("badge"), 10);
			}
						
		}catch(Exception e){
			e.printStackTrace();
		}
		
		Message message = new Message(alertMsg,sound,payload,badge);
		
		intent.getExtras();

		notifyLightAndSound(context, message);
		
	}
}
