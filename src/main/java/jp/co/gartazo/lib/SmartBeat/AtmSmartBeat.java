/*
 * Forwards crash-reporting calls to the SmartBeat SDK through a message queue. Static methods post
 * a Message carrying a code and its arguments to a shared Handler. The Handler made by the latest
 * instance then runs the matching instance method on that instance's thread. Calls made before any
 * instance exists are dropped. initialize reads the release key, so setReleaseApiKey must run
 * before the initialize message is handled.
 */
package jp.co.gartazo.lib.SmartBeat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.smrtbeat.SmartBeat;

public class AtmSmartBeat {

	// Debug用TAG
	protected static final String TAG = "AtmSmartbeat";

	// APIキー
	protected String _debugApiKey = "";
	protected String _releaseApiKey = "";

	// ハンドラーコールメソッド
	protected static final int CALLFUNC_INITIALIZE				= 0;
	/**
	 * These are msg.what codes matched by the switch in createMessageHandler; the values must stay
	 * distinct and agree with what each static sender packs into msg.obj.
	 */
	protected static final int CALLFUNC_SET_USER_ID 			= 1;
	protected static final int CALLFUNC_SBLOG 					= 2;
	protected static final int CALLFUNC_LEAVE_BREAD_CRUMB		= 3;
	protected static final int CALLFUNC_SET_EXTRA_DATA		   	= 4;
	protected static final int CALLFUNC_SEND_ERROR				= 5;

	// ハンドラー
	protected static Handler _messageHandler = null;
	/**
	 * Only initialize reads this, to reach the Application passed to the SDK.
	 */
	private Activity _activity;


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

	// ユーザーID設定
	public static void staticSetUserId(String userId) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SET_USER_ID;
			msg.obj = userId;
			_messageHandler.sendMessage(msg);
		}
	}

	// Log送信
	public static void staticSbLog(String message) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SBLOG;
			msg.obj = message;
			_messageHandler.sendMessage(msg);
		}
	}

	// LeaveBreadcrumb送信
	public static void staticLeaveBreadcrumb(String breadcrumb) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_LEAVE_BREAD_CRUMB;
			msg.obj = breadcrumb;
			_messageHandler.sendMessage(msg);
		}
	}

	// ExtraData設定
	public static void staticSetExtraData(String key, String value) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SET_EXTRA_DATA;
			// Packed as [key, value]; the handler reads the two slots back by index.
			msg.obj = new Object[]{key, value};
			_messageHandler.sendMessage(msg);
		}
	}

	// エラー送信
	public static void staticSendError(String categoryName, String titleName, String message) {
		// ハンドラー定義が存在する
		if (_messageHandler != null) {
			Message msg = new Message();
			msg.what = CALLFUNC_SEND_ERROR;
			// The order [categoryName, titleName, message] must match the indices read in the
			// CALLFUNC_SEND_ERROR case.
			msg.obj = new Object[]{categoryName, titleName, message};
			_messageHandler.sendMessage(msg);
		}
	}


	//
	//==========================================================================
	// instance methods

	// コンストラクタ
	public AtmSmartBeat(Activity activity) {
		_activity = activity;

		// ハンドラー生成
		this.createMessageHandler();
	}

	/**
	 * Does nothing, so both the stored activity and the static handler stay set after it is
	 * called.
	 */
	public void release() {
	}

	// ハンドラー生成
	protected void createMessageHandler() {

		// A Handler built without a Looper binds to the constructing thread's Looper. Assigning
		// the static field means a newer instance takes over every later static call.
		AtmSmartBeat._messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch(msg.what) {
				case CALLFUNC_INITIALIZE:
					initialize();
					break;
				case CALLFUNC_SET_USER_ID:
					setUserId((String)msg.obj);
					break;
				case CALLFUNC_SBLOG:
					sbLog((String)msg.obj);
					break;
				case CALLFUNC_LEAVE_BREAD_CRUMB:
					leaveBreadcrumb((String)msg.obj);
					break;
				case CALLFUNC_SET_EXTRA_DATA:
				{
					Object[] list = (Object[])msg.obj;
					setExtraData((String)list[0], (String)list[1]);
					break;
				}
				case CALLFUNC_SEND_ERROR:
				{
					Object[] list = (Object[])msg.obj;
					sendError((String)list[0], (String)list[1], (String)list[2]);
					break;
				}

				default:
					break;
				}
			}
		};
	}

	// リリースAPIキー取得
	protected String getSmartbeatKey() {
		Log.d(TAG, "release");
		// Returns the release key no matter which of the two keys were set.
		return _releaseApiKey;
	}

	// 初期化
	public void initialize() {
		Log.d(TAG, "initialize ");
		// If setReleaseApiKey has not run first, this call passes an empty key to the SDK.
		SmartBeat.initAndStartSession(_activity.getApplication(), getSmartbeatKey());
		SmartBeat.enableLogCat();
	}

	// APIキー設定（デバッグ）
	public void setDebugApiKey(String apiKey) {
		Log.d(TAG, "setDebugApiKey: " + apiKey);
		_debugApiKey = apiKey;
	}

	// APIキー設定（リリース）
	public void setReleaseApiKey(String apiKey) {
		Log.d(TAG, "setReleaseApiKey: " + apiKey);
		_releaseApiKey = apiKey;
	}

	// ユーザーID設定
	protected void setUserId(String userId) {
		Log.d(TAG, "setUserId: " + userId);
		SmartBeat.setUserId(userId);
	}

	// Log送信
	protected void sbLog(String message) {
		Log.d(TAG, "sbLog: " + message);
		SmartBeat.log(message);
	}

	// LeaveBreadcrumb送信
	protected void leaveBreadcrumb(String breadcrumb) {
		Log.d(TAG, "leaveBreadcrumb: " + breadcrumb);
		SmartBeat.leaveBreadcrumbs(breadcrumb);
	}

	// ExtraData設定
	protected void setExtraData(String key, String value) {
		Log.d(TAG, "setExtraData key: " + key);
		Log.d(TAG, "setExtraData value: " + value);
		SmartBeat.addExtraData(key, value);
	}

	// エラー送信
	protected void sendError(String categoryName, String titleName, String message) {
		Log.d(TAG, "sendError categoryName: " + categoryName);
		Log.d(TAG, "sendError titleName: " + titleName);
		Log.d(TAG, "sendError message: " + message);
		// Reports through the SDK's Cocos2d-JS exception entry point, with the last argument fixed
		// to an empty string.
		SmartBeat.logHandleExceptionForCocos2dJs(categoryName, titleName, message, "");
	}
}
