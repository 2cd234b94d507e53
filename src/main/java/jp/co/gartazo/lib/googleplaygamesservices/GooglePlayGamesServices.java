/*
 * Connects a game to Google Play Games sign-in, achievements and leaderboards through static entry
 * points. Each static call except staticIsLogin packs its arguments into a Message and posts it to
 * a shared Handler, which calls the matching instance method on the handler's thread. Login first
 * checks that Play Services is usable, then tries silent sign-in, and falls back to the
 * interactive sign-in screen unless an earlier cancel is recorded in SharedPreferences. The host
 * activity must pass its results to onActivityResult to finish an interactive sign-in. Achievement
 * and leaderboard calls are dropped, not queued, until onConnected has created their clients.
 */
package jp.co.gartazo.lib.googleplaygamesservices;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayGamesServices
{
	/**
	 * Message codes that each static method posts and that the handler's switch in
	 * createMessageHandler dispatches on.
	 */
	protected static final int CALLFUNC_LOGIN = 0;
	protected static final int CALLFUNC_UNLOCK_ACHIEVEMENT = 1;
	protected static final int CALLFUNC_INCREMENT_ACHIEVEMENT = 2;
	protected static final int CALLFUNC_SHOW_ACHIEVEMENTS = 3;
	protected static final int CALLFUNC_FORCED_LOGIN = 4;
	protected static final int CALLFUNC_SUBMIT_SCORE = 5;
	protected static final int CALLFUNC_SHOW_LEADERBOARD = 6;

	/**
	 * Request codes for startActivityForResult and the error dialog; onActivityResult checks only
	 * RC_SIGN_IN.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
	private static final int RC_ACHIEVEMENT_UI = 9003;
	private static final int RC_LEADERBOARD_UI = 9004;
	private static final int RC_PLAY_SERVICE_DIALOG = 9999;

	private static final String TAG = "AtmGamesServices";

	/**
	 * One file holds a cancel count for each Play Services error code and is cleared whenever the
	 * services are available; the other holds a single sign-in cancel count.
	 */
	private static final String GOOGLE_PLAY_SERVICES_SHARED_PREFS = "GOOGLE_PLAY_SERVICES_SHARED_PREFS";
	private static final String GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS = "GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS";

	private static final String KEY_PLAY_SERVICES_CANCELLATIONS = "KEY_PLAY_SERVICES_CANCELLATIONS";
	private static final String KEY_SIGN_IN_CANCELLATIONS = "KEY_SIGN_IN_CANCELLATIONS";

	/**
	 * A limit of 1 means one recorded cancel stops further automatic prompts; only forcedLogin
	 * gets past them.
	 */
	private static final int MAX_PLAY_SERVICES_UPDATE_ATTEMPTS = 1;
	private static final int MAX_SIGN_IN_ATTEMPTS = 1;

	/**
	 * Static so the static entry points can reach it; set by the constructor and cleared by
	 * release.
	 */
	protected static Activity _activity;

	/**
	 * Null before construction and after release, and while null every static posting method does
	 * nothing.
	 */
	protected static Handler _messageHandler;

	protected GLSurfaceView _glSurfaceView;
	/**
	 * Stays in place for the whole life of the object; the two game clients below are only valid
	 * while signed in.
	 */
	protected GoogleSignInClient _signInClient;

	/**
	 * Created in onConnected and set to null in onDisConnected; every operation that uses them
	 * checks for null first.
	 */
	protected AchievementsClient _achievementClient;
	protected LeaderboardsClient _leaderboardsClient;

	// コンストラクタ
	public GooglePlayGamesServices(Activity activity, GLSurfaceView view)
	{
		_activity = activity;
		_glSurfaceView = view;

		// DEFAULT_GAMES_SIGN_IN asks for the sign-in scope that the Games clients need.
		GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
		_signInClient = GoogleSignIn.getClient(_activity, signInOptions);
		// The no-argument Handler binds to the calling thread's Looper, so messages run on the
		// thread that built this object, and building it on a thread without a Looper throws.
		createMessageHandler();
	}

	/************************************************************
	 スタティックメソッド
	 ************************************************************/

	/**
	 * 実績の強制ログイン
	 */
	public static void staticForcedLogin()
	{
		// Posting a message instead of calling forcedLogin directly moves the work onto the
		// handler's thread, whatever thread calls this.
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_FORCED_LOGIN;
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * 実績の加算
	 *
	 * @param achievementId
	 * @param steps
	 */
	public static void staticIncrementAchievement(String achievementId, int steps)
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_INCREMENT_ACHIEVEMENT;
			// steps is boxed to Integer; the handler reads index 0 as String and index 1 as
			// Integer, so the order must match.
			message.obj = new Object[]{achievementId, steps};
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * ログイン状態確認
	 *
	 * @return ログイン状態
	 */
	public static boolean staticIsLogin()
	{
		boolean ret;

		// Unlike the other static methods, this runs at once on the caller's thread and only
		// checks for a cached account, not for the game clients.
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_activity);
		if (account != null)
		{
			Log.d(TAG, "isSignedIn true");
			ret = true;
		}
		else
		{
			Log.d(TAG, "isSignedIn false");
			ret = false;
		}
		return ret;
	}

	/**
	 * 実績のログイン
	 */
	public static void staticLogin()
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_LOGIN;
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * 実績の表示
	 */
	public static void staticShowAchievements()
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_SHOW_ACHIEVEMENTS;
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * ランキングの表示
	 *
	 * @param leaderboardId
	 */
	public static void staticShowLeaderboard(String leaderboardId)
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_SHOW_LEADERBOARD;
			message.obj = leaderboardId;
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * スコアの送信
	 *
	 * @param leaderboardId
	 * @param score
	 */
	public static void staticSubmitScore(String leaderboardId, int score)
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_SUBMIT_SCORE;
			message.obj = new Object[]{leaderboardId, score};
			_messageHandler.sendMessage(message);
		}
	}

	/**
	 * 実績の解除
	 *
	 * @param achievementId
	 */
	public static void staticUnlockAchievement(String achievementId)
	{
		if (_messageHandler != null)
		{
			Message message = new Message();
			message.what = CALLFUNC_UNLOCK_ACHIEVEMENT;
			message.obj = achievementId;
			_messageHandler.sendMessage(message);
		}
	}

	// SharedPreferencesの廃棄
	protected void clearSharedPreferences(String prefsName)
	{
		// commit writes synchronously, so the next read sees the cleared file.
		SharedPreferences preference = _activity.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.clear();
		editor.commit();
	}

	// Handlerの作成
	protected void createMessageHandler()
	{
		_messageHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Unknown codes fall through the switch and are ignored.
				switch (msg.what)
				{
					case CALLFUNC_LOGIN:
						// ログイン
						login();
						break;
					case CALLFUNC_UNLOCK_ACHIEVEMENT:
						// 実績を解除
						unlockAchievement((String)msg.obj);
						break;
					case CALLFUNC_INCREMENT_ACHIEVEMENT:
						// 実績を加算
						Object[] incAchievement = (Object[])msg.obj;
						incrementAchievement((String)incAchievement[0], (Integer)incAchievement[1]);
						break;
					case CALLFUNC_SHOW_ACHIEVEMENTS:
						// 実績画面表示
						showAchievements();
						break;
					case CALLFUNC_FORCED_LOGIN:
						// 再ログイン
						forcedLogin();
						break;
					case CALLFUNC_SUBMIT_SCORE:
						// スコアを送信
						Object[] submitScore = (Object[])msg.obj;
						submitScore((String)submitScore[0], (Integer)submitScore[1]);
						break;
					case CALLFUNC_SHOW_LEADERBOARD:
						// ランキング画面表示
						showLeaderboard((String)msg.obj);
						break;
				}
			}
		};
	}

	/**
	 * 再ログイン
	 */
	public void forcedLogin()
	{
		// Google Play Services使用環境か判定
		if (isEnabledGooglePlayService(true))
		{
			// Skips silent sign-in and the sign-in cancel count, and passing true means the Play
			// Services dialog is never shown.
			Log.d(TAG, "forcedLogin call");
			startSignInIntent();
		}
	}

	// カウントの取得
	protected int getCancellations(String prefsName, String key)
	{
		// Returns -1 when there is no activity, which callers comparing with the limits treat as
		// below the limit.
		int ret = -1;
		if (_activity != null)
		{
			SharedPreferences preference = _activity.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// A key never written reads as 0.
			ret = preference.getInt(key, 0);
		}
		return ret;
	}

	/**
	 * 実績の加算
	 *
	 * @param achievementId
	 * @param steps
	 */
	protected void incrementAchievement(String achievementId, int steps)
	{
		if (_achievementClient != null)
		{
			Log.d(TAG, "incrementAchievement call");
			_achievementClient.increment(achievementId, steps);
		}
	}

	// カウントのインクリメント
	protected int incrementCancellations(String prefsName, String key)
	{
		// Example: a stored 0 is read, becomes 1, is saved and is returned.
		int ret = getCancellations(prefsName, key);

		SharedPreferences preference = _activity.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		ret++;
		editor.putInt(key, ret);
		editor.commit();

		return ret;
	}

	// Google Play Service利用可能確認のコール判定
	protected boolean isCallPlayServiceDialog(int code, boolean retEnable, boolean isForcedLogin)
	{
		// True means show the Play Services dialog. When services are available and login is not
		// forced, the counters are skipped and true is returned.
		boolean ret = true;
		if (isForcedLogin || retEnable == false)
		{
			// Google Play Serviceの表示回数取得
			int playServicesCount = getCancellations(GOOGLE_PLAY_SERVICES_SHARED_PREFS, KEY_PLAY_SERVICES_CANCELLATIONS + code);
			// Google Play Game Serviceの表示回数取得
			int signInCount = getCancellations(GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS, KEY_SIGN_IN_CANCELLATIONS);

			// ダイアログを表示するかの判定
			if (isForcedLogin || playServicesCount >= MAX_PLAY_SERVICES_UPDATE_ATTEMPTS || signInCount >= MAX_SIGN_IN_ATTEMPTS)
			{
				ret = false;
			}
		}
		return ret;
	}

	// Google Play Servicesが利用可能か
	protected boolean isEnabledGooglePlayService(boolean isForcedLogin)
	{
		boolean retEnable = false;

		GoogleApiAvailability instance = GoogleApiAvailability.getInstance();

		int code = instance.isGooglePlayServicesAvailable(_activity.getBaseContext());
		Log.d(TAG, "isEnabledGooglePlayService ConnectionResult Code : " + code);
		switch (code)
		{
			case ConnectionResult.SUCCESS:
				Log.d(TAG, "isEnabledGooglePlayService success");

				retEnable = true;
				// Clearing every per-code count on success lets a later failure prompt the user
				// again.
				clearSharedPreferences(GOOGLE_PLAY_SERVICES_SHARED_PREFS);
				break;
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			case ConnectionResult.SERVICE_DISABLED:
				Log.d(TAG, "isEnabledGooglePlayService update");
				break;
			default:
				Log.d(TAG, "isEnabledGooglePlayService default");
				break;
		}

		boolean isCallDialog = isCallPlayServiceDialog(code, retEnable, isForcedLogin);
		if (isCallDialog)
		{
			// Google Play Serviceダイアログ表示
			Log.d(TAG, "isEnabledGooglePlayService showErrorDialogFragment call");
			// The cancel listener captures this copy to build the same per-code key.
			final int finalCode = code;
			instance.showErrorDialogFragment(_activity,
											 code,
											 RC_PLAY_SERVICE_DIALOG,
											 new DialogInterface.OnCancelListener()
											 {
												 @Override
												 public void onCancel(DialogInterface dialog)
												 {
													 Log.d(TAG, "isEnabledGooglePlayService showErrorDialogFragment cancel");
													 // Only a cancel is counted; dismissing the dialog
													 // any other way leaves the count unchanged.
													 incrementCancellations(GOOGLE_PLAY_SERVICES_SHARED_PREFS, KEY_PLAY_SERVICES_CANCELLATIONS + finalCode);
												 }
											 });
		}

		Log.d(TAG, "isEnabledGooglePlayService retEnable : " + retEnable);

		// The return value reflects only availability, not whether a dialog was shown.
		return retEnable;
	}

	// ログイン
	public void login()
	{
		// Google Play Services使用環境か判定
		if (isEnabledGooglePlayService(false))
		{
			Log.d(TAG, "login call");
			// Tries silent sign-in first; the interactive screen opens only if that fails and the
			// cancel limit is not reached.
			signInSilently(false);
		}
	}

	// アクティビティの戻り処理
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// ログイン画面の戻り処理
		if (requestCode == RC_SIGN_IN)
		{
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			// A null result is skipped without counting a cancel.
			if (result != null)
			{
				if (result.isSuccess())
				{
					Log.d(TAG, "onActivityResult success");
					onConnected(result.getSignInAccount());
				}
				else
				{
					Log.d(TAG, "onActivityResult failed");
					onDisConnected();
					// Any failure counts as a cancel, so with a limit of 1 later login calls
					// neither reopen the sign-in screen nor show the Play Services dialog.
					incrementCancellations(GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS, KEY_SIGN_IN_CANCELLATIONS);
				}
			}
		}
	}

	// Google Play Game ServiceにConnectした時の処理
	protected void onConnected(GoogleSignInAccount account)
	{
		// Both clients are tied to this account; operations posted before this point were already
		// dropped.
		_achievementClient = Games.getAchievementsClient(_activity, account);
		_leaderboardsClient = Games.getLeaderboardsClient(_activity, account);

		// 接続したのでカウンタをリセット
		resetCancellations(GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS, KEY_SIGN_IN_CANCELLATIONS);
	}

	// Google Play Game Serviceから切断された時の処理
	protected void onDisConnected()
	{
		_achievementClient = null;
		_leaderboardsClient = null;
	}

	// リソースの解放
	public void release()
	{
		// Static calls post nothing from here on, and a new instance is needed to resume.
		_activity = null;
		_glSurfaceView = null;
		if (_messageHandler != null)
		{
			_messageHandler = null;
		}
	}

	// カウントのリセット
	protected void resetCancellations(String prefsName, String key)
	{
		SharedPreferences preference = _activity.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// Writes 0 rather than removing the key; both read back as 0.
		editor.putInt(key, 0);
		editor.commit();
	}

	/**
	 * 実績の表示
	 */
	protected void showAchievements()
	{
		if (_achievementClient != null)
		{
			Log.d(TAG, "showAchievements call");

			// The intent is fetched asynchronously, and on success it opens the achievements
			// screen from the activity.
			_achievementClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
			{
				@Override
				public void onSuccess(Intent intent)
				{
					Log.d(TAG, "showAchievements success");
					_activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
				}
			}).addOnFailureListener(new OnFailureListener()
			{
				@Override
				public void onFailure(@NonNull Exception e)
				{
					Log.d(TAG, "showAchievements failed : " + e.getMessage());

					// 失敗した場合は再ログインしてみる
					forcedLogin();
				}
			});
		}
	}

	/**
	 * ランキングの表示
	 *
	 * @param leaderboardId
	 */
	protected void showLeaderboard(String leaderboardId)
	{
		// Unlike showAchievements, a missing client or a failed fetch does not lead to a sign-in
		// attempt.
		if (_leaderboardsClient == null)
		{
			return;
		}

		_leaderboardsClient.getLeaderboardIntent(leaderboardId)

						   .addOnSuccessListener(new OnSuccessListener<Intent>()
						   {
							   @Override
							   public void onSuccess(Intent intent)
							   {
								   Log.d(TAG, "showLeaderboard success");
								   _activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
							   }
						   })
						   .addOnFailureListener(new OnFailureListener()
						   {
							   @Override
							   public void onFailure(@NonNull Exception e)
							   {
								   Log.d(TAG, "showLeaderboard failed");
							   }
						   });
	}

	// スイレントサインインの実行
	protected void signInSilently(final boolean reconnectOnFail)
	{
		// Passing the activity ties the listener to it, so the callback is dropped if the activity
		// stops first.
		_signInClient.silentSignIn().addOnCompleteListener(_activity,

												   new OnCompleteListener<GoogleSignInAccount>()
												   {
													   @Override
													   public void onComplete(@NonNull Task<GoogleSignInAccount> task)
													   {
														   if (task.isSuccessful())
														   {
															   Log.d(TAG, "signInSilently success");
															   GoogleSignInAccount signedInAccount = task.getResult();
															   onConnected(signedInAccount);
														   }
														   else
														   {
															   Log.d(TAG, "signInSilently failed");
															   // ログインダイアログを押下してない場合のみ表示
															   if (getCancellations(GOOGLE_PLAY_GAMES_SERVICES_SHARED_PREFS,
															                        KEY_SIGN_IN_CANCELLATIONS) < MAX_SIGN_IN_ATTEMPTS)
															   {
																   startSignInIntent();
															   }
														   }
													   }
												   });
	}

	// ログインインテントの起動
	protected void startSignInIntent()
	{
		Log.d(TAG, "startSignInIntent call");
		Intent intent = _signInClient.getSignInIntent();
		// The outcome comes back through onActivityResult with RC_SIGN_IN.
		_activity.startActivityForResult(intent, RC_SIGN_IN);
	}

	/**
	 * スコアの送信
	 *
	 * @param leaderboardId
	 * @param score
	 */
	protected void submitScore(String leaderboardId, int score)
	{
		if (_leaderboardsClient != null)
		{
			Log.d(TAG, "submitScore call");
			// Sent without waiting; the returned task's result is not observed.
			_leaderboardsClient.submitScore(leaderboardId, score);
		}
	}

	/**
	 * 実績の解除
	 *
	 * @param achievementId
	 */
	protected void unlockAchievement(String achievementId)
	{
		if (_achievementClient != null)
		{
			Log.d(TAG, "unlockAchievement call");
			// Sent without waiting, like increment above; nothing reports whether the unlock
			// succeeded.
			_achievementClient.unlock(achievementId);
		}
	}

}
