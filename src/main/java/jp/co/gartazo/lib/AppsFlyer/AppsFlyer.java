/*
 * Forwards analytics calls to the AppsFlyer SDK through a message queue. Static entry points pack
 * their arguments into a Message and post it to the Handler made by the most recent instance,
 * which then runs the matching instance method on the thread that built that instance. Calls made
 * before any instance exists find no handler and are dropped. setConfig and setPublicKey store
 * keys that the initialize and purchase-validation messages read later, so they must run before
 * those messages are handled.
 */
package jp.co.gartazo.lib.AppsFlyer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyer {

	// Debug用TAG
	protected static final String TAG = "AtmAppsFlyer";

	// ハンドラーコールメソッド
	protected static final int CALLFUNC_INITIALIZE				= 0;
	/**
	 * Each code is a msg.what value that the switch in createMessageHandler maps to one instance
	 * method; codes must stay distinct and match the shape each sender puts in msg.obj.
	 */
	protected static final int CALLFUNC_TRACK_EVENT				= 1;
	protected static final int CALLFUNC_TRACK_PURCHASE			= 2;
	protected static final int CALLFUNC_SET_USER_ID				= 3;
	protected static final int CALLFUNC_VALIDATE_AND_TRACK_IN_APP_PURCHASE	= 4;
	protected static final int CALLFUNC_SET_TOKEN				= 5;

	// ハンドラー
	protected static Handler _messageHandler = null;

	/**
	 * Gives the application context to every SDK call; set by the constructor and cleared by
	 * release.
	 */
	protected Activity _activity = null;
	/**
	 * Read only by validateAndTrackInAppPurchase and stays empty until setPublicKey is called.
	 */
	protected String _publicKey = "";
	/**
	 * Both keys are read when the initialize message is handled, so setConfig must run before then
	 * or the SDK receives empty strings.
	 */
	protected String _devKey = "";
	protected String _appId = "";



	//
	//==========================================================================
	// static methods

	// 初期化
	public static void staticInitialize() {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_INITIALIZE;
			_messageHandler.sendMessage(msg);
		}
	}

	// トークン設定
	public static void staticSetToken(String token) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SET_TOKEN;
			msg.obj = token;
			_messageHandler.sendMessage(msg);
		}
	}

	// UserIdの設定
	public static void staticSetUserId(String userId) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SET_USER_ID;
			msg.obj = userId;
			_messageHandler.sendMessage(msg);
		}
	}

	// イベントトラッキング
	public static void staticTrackEvent(String eventName, String eventScore) {

		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_TRACK_EVENT;
			// The handler reads this array back by index: slot 0 is the name and slot 1 is the
			// score.
			msg.obj = new Object[]{eventName, eventScore};
			_messageHandler.sendMessage(msg);
		}
	}

	// 購入トラッキング
	public static void staticTrackPurchase(String contentId, String contentType, String revenue, String currency) {

		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_TRACK_PURCHASE;
			// Packed as [contentId, contentType, revenue, currency]; the handler casts each slot
			// back to String by position, so this order and the switch case must change together.
			msg.obj = new Object[]{contentId, contentType, revenue, currency};
			_messageHandler.sendMessage(msg);
		}
	}

	// アプリ内購入のバリデーション
	public static void staticValidateAndTrackInAppPurchase(String signature, String price, String currency, String purchaseData, String eventValue) {

		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_VALIDATE_AND_TRACK_IN_APP_PURCHASE;
			msg.obj = new Object[]{signature, price, currency, purchaseData, eventValue};
			_messageHandler.sendMessage(msg);
		}
	}

	//
	//==========================================================================
	// instance methods

	// コンストラクタ
	public AppsFlyer(Activity activity) {
		_activity = activity;

		// ディープリンクデータ送信
		AppsFlyerLib.getInstance().sendDeepLinkData(_activity);

		// ハンドラー生成
		this.createMessageHandler();
	}

	// ハンドラー生成
	protected void createMessageHandler() {

		// A Handler built without a Looper binds to the calling thread's Looper, so the
		// constructor must run on a thread that has one. Assigning the static field replaces any
		// earlier instance's handler, so every later static call goes to this instance.
		AppsFlyer._messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch(msg.what) {
				case CALLFUNC_INITIALIZE:
					initialize();
					break;
				case CALLFUNC_TRACK_EVENT:
				{
					Object[] list = (Object[])msg.obj;
					trackEvent((String)list[0], (String)list[1]);
					break;
				}
				case CALLFUNC_TRACK_PURCHASE:
				{
					Object[] list = (Object[])msg.obj;
					trackPurchase((String)list[0], (String)list[1], (String)list[2], (String)list[3]);
					break;
				}
				case CALLFUNC_SET_USER_ID:
					setUserId((String)msg.obj);
					break;
				case CALLFUNC_VALIDATE_AND_TRACK_IN_APP_PURCHASE:
				{
					Object[] list = (Object[])msg.obj;
					validateAndTrackInAppPurchase((String)list[0], (String)list[1], (String)list[2], (String)list[3], (String)list[4]);
					break;
				}
				case CALLFUNC_SET_TOKEN:
					setToken((String)msg.obj);
					break;

				default:
					break;
				}
			}
		};
	}

	// 初期化
	public void initialize() {
		Log.d(TAG, "initialize");
		// Uses the keys stored by setConfig; init runs before startTracking so the SDK already has
		// the dev key when tracking begins.
		AppsFlyerLib.getInstance().init(_devKey, null, _activity.getApplicationContext());
		AppsFlyerLib.getInstance().enableUninstallTracking(_appId);
		AppsFlyerLib.getInstance().startTracking(_activity.getApplication());
	}

	// 開放
	public void release() {
		_activity = null;
	}

	// 初期設定
	public void setConfig(String devKey, String appId) {
		Log.d(TAG, "setConfig devKey: " + devKey);
		Log.d(TAG, "setConfig appId: " + appId);
		_devKey = devKey;
		_appId = appId;
	}

	// 公開鍵設定
	public void setPublicKey(String publicKey) {
		Log.d(TAG, "setPublicKey : " + publicKey);
		_publicKey = publicKey;
	}

	// トークン設定
	void setToken(String token) {
		Log.d(TAG, "setToken : " + token);
		AppsFlyerLib.getInstance().updateServerUninstallToken(_activity.getApplicationContext(), token);
	}

	// UserIdの設定
	void setUserId(String userId) {
		Log.d(TAG, "setUserId : " + userId);
		AppsFlyerLib.getInstance().setCustomerUserId(userId);
	}

	// イベントトラッキング
	void trackEvent(String eventName, String eventScore) {
		Log.d(TAG, "trackEvent eventName: " + eventName);
		Log.d(TAG, "trackEvent eventScore: " + eventScore);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// The event name is sent both as the event name and under af_level, and the score stays a
		// string. For example, ("stage3", "120") becomes event stage3 with {af_level=stage3,
		// af_score=120}.
		eventValue.put("af_level", eventName);
		eventValue.put("af_score", eventScore);
		AppsFlyerLib.getInstance().trackEvent(_activity.getApplicationContext(), eventName, eventValue);
	}

	// 購入トラッキング
	void trackPurchase(String contentId, String contentType, String revenue, String currency) {
		Log.d(TAG, "trackPurchase contentId: " + contentId);
		Log.d(TAG, "trackPurchase contentType: " + contentType);
		Log.d(TAG, "trackPurchase revenue: " + revenue);
		Log.d(TAG, "trackPurchase currency: " + currency);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", revenue);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_content_id", contentId);
		eventValue.put("af_currency", currency);
		// Logged under the fixed event name af_purchase; revenue is passed through as the caller's
		// string, not converted to a number.
		AppsFlyerLib.getInstance().trackEvent(_activity.getApplicationContext(), "af_purchase", eventValue);
	}

	// アプリ内購入のバリデーション
	void validateAndTrackInAppPurchase(String signature, String price, String currency, String purchaseData, String eventValue) {
		Map map = new HashMap();

		try {
			// Copies each top-level key into the map with getString, so non-string values become
			// text: {"item":"gem","qty":3} gives {item=gem, qty=3}. If parsing throws, the stack
			// trace is printed and validation still runs with the entries copied so far. The map
			// is empty when the text is not a JSON object.
			JSONObject json = new JSONObject(eventValue);
			Iterator it = json.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (json.has(key)) {
					map.put(key, json.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "validateAndTrackInAppPurchase signature: " + signature);
		Log.d(TAG, "validateAndTrackInAppPurchase purchaseData: " + purchaseData);
		Log.d(TAG, "validateAndTrackInAppPurchase price: " + price);
		Log.d(TAG, "validateAndTrackInAppPurchase currency: " + currency);
		Log.d(TAG, "validateAndTrackInAppPurchase eventValue: " + map);

		// The listener only logs the validation result, so callers get no outcome back through
		// this class.
		AppsFlyerLib.getInstance().registerValidatorListener(_activity.getApplicationContext(), new AppsFlyerInAppPurchaseValidatorListener() {
			public void onValidateInApp() {
				Log.d(TAG, "onValidateInApp success");
			}

			public void onValidateInAppFailure(String error) {
				Log.d(TAG, "onValidateInAppFailure called " + error);
			}
		});
		AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(_activity.getApplicationContext(), _publicKey, signature, purchaseData, price, currency, map);
	}
}
