/*
 * Exposes device, locale, app-version, clipboard, browser, mailer and advertising-ID helpers to
 * native code, mostly as static methods that read shared static state. The constructor stores the
 * Context and GLSurfaceView in static fields and creates a Handler, so it must run before any
 * static helper that uses them. Results that arrive later are handed back through the native
 * callbacks, queued onto the GL thread with queueEvent. Clipboard writes and asynchronous
 * clipboard reads are posted as messages to that Handler. release clears the context and view, but
 * leaves the Handler in place.
 */
package jp.co.gartazo.lib.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.text.ClipboardManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class FWMisc
{
    /**
     * These fields are static and shared, so each new FWMisc overwrites the values set by the one
     * before it.
     */
    protected static Context    _context;
    protected static GLSurfaceView _glSurfaceView;
    protected static Handler _messageHandler;

    public static final int SETTEXTCLIPBOARD = 0;
    public static final int GETTEXTCLIPBOARD = 1;

    /**
     * These callbacks are implemented in native code. The ID and clipboard callbacks are queued
     * onto the GL thread; onBrowserCallback runs on whichever thread calls callOnBrowserCallback.
     */
    public static native void onBrowserCallback(String url);
    public static native void onRequestTextCallback(String text);
    public static native void onIDFACallback(String IDFA, boolean isLAT);

    /**
     * コンストラクタ。
     * @param context       コンテキスト。
     * @param glSurfaceView コールバックを実行する GLSurfaceView 。
     */
    public FWMisc(Context context, GLSurfaceView glSurfaceView)
    {
        super();
        _context = context;
        _glSurfaceView = glSurfaceView;
        // Handler() binds to the Looper of the calling thread, so the constructor must run on a
        // thread with a Looper, and clipboard messages are then handled on that thread.
        createMessageHandler();
    }

    /**
     * コンテキストの解放を行います。
     */
    public void release()
    {
        // _messageHandler is kept, so messages already queued will still be delivered after this.
        _context = null;
        _glSurfaceView = null;
    }

    /**
     * 指定されたパッケージ名がインストール済みか確認します。
     * @param packageName パッケージ名。
     * @return インストール済みの場合は true 、それ以外は false を返します。
     */
    public static boolean  staticCheckInstall(final String packageName)
    {
        boolean r = false;
        try
        {
            PackageManager pm = _context.getPackageManager();
            // The returned info is ignored; only the absence of a NameNotFoundException decides
            // the result.
            pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            r = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            r = false;
        }
        return  r;
    }

    /**
     * APKのバージョンを返します。
     * @return APKのバージョン。
     */
    public static String    staticGetBundleVersion()
    {
        // Stays "" if the lookup of this app's own package fails.
        String r = "";

        PackageManager manager = _context.getPackageManager();
        try
        {
            PackageInfo info = manager.getPackageInfo(_context.getPackageName(), 0);
            r = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return  r;
    }

    /**
     * キャリア名として端末のブランド名を取得します。
     * @return  ブランド名。
     */
    public static String staticGetCarrierName()
    {
        String r  = android.os.Build.BRAND;
        return  r;
    }

    /**
     * 現在のロケールに対応した国コードを取得します。
     * @return  国コード。
     */
    public static String staticGetCountryCode()
    {
        String r = Locale.getDefault().getCountry().toString();
        return r;
    }

    /**
     * 端末名を取得します。
     * @return  端末名。
     */
    public static String staticGetDeviceName()
    {
        String r = android.os.Build.MODEL;
        return  r;
    }

    /**
     * ディスクの空き容量を取得します。
     * @return  空きディスクのバイト数。
     */
    public static long staticGetDiskFreeBytes()
    {
        long r = 0;

        // Measures the filesystem that holds the app's internal files directory.
        StatFs fs = new StatFs(_context.getFilesDir().getAbsolutePath());
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            r = fs.getAvailableBytes();
        }
        else
        {
            // Casting before multiplying avoids int overflow. For example, 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000, which is larger than the int maximum.
            r = (long)(fs.getAvailableBlocks()) * fs.getBlockSize();
        }

        return  r;
    }

    /**
     * 現在のロケールに対応した言語コード(システムの設定言語)を取得します。
     * @return  言語コード。
     */
    public static String    staticGetLanguage()
    {
        String r = "";
        Locale l = Locale.getDefault();
        r = l.getLanguage();

        String c = l.getCountry();
        // Only Chinese is split by script. zh_CN and zh_SG map to zh-Hans, zh_TW and zh_HK map to
        // zh-Hant, and other languages come back as the bare code, such as "ja".
        if ("zh".equals(r))
        {
            if ("CN".equals(c) || "SG".equals(c))
            {
                // 簡体字
                r = "zh-Hans";
            }
            else
            {
                // 繁体字
                r = "zh-Hant";
            }
        }

        return  r;
    }

    /**
     * 現在のロケールを取得します。
     * @return  ロケール。
     */
    public static String    staticGetLocale()
    {
        // Locale.toString gives the language_COUNTRY form, such as "ja_JP".
        String r = Locale.getDefault().toString();
        return r;
    }

    /**
     * OSのバージョンを取得します。
     * @return  OSのバージョン。
     */
    public static String staticGetOSVersion()
    {
        String r = android.os.Build.VERSION.RELEASE;
        return r;
    }

    /**
     * UDIDを取得します。
     * @return  UDID。
     */
    public static String    staticGetUDID()
    {
        String r = "";
        r = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return r;
    }

    /**
     * UUIDを取得します。
     * @return  UUID。
     */
    public static String staticGetUUID()
    {
        String r = "";
        // Builds a new random value on each call, so it is not stable across calls.
        r = UUID.randomUUID().toString();
        return r;
    }

    /**
     *  ブラウザを開きます。
     *  @param  url URL。
     */
    public static void staticOpenBrowser(String url)
    {
        //  ブラウザを起動します。
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        _context.startActivity(intent);
    }

    /**
     * メーラーを開きます。
     * @param mailAddress   宛先メールアドレス。
     * @param subject       件名。
     * @param body          本文。
     */
    public static void staticOpenMailer(String mailAddress, String subject, String body)
    {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. The
        // address is appended without encoding.
        Uri uri = Uri.parse("mailto:" + mailAddress);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // NEW_TASK lets the activity start even when _context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
    }

    /**
     *  IDFAを取得してコールバックで返します。
     */
    public static void staticRequestIDFA()
    {
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so the lookup runs
        // on a new worker thread.
        Thread thread = new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        boolean isError = false;
                        try
                        {
                            final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(_context);

                            // The result is handed to native code on the GL thread rather than on
                            // this worker thread.
                            _glSurfaceView.queueEvent(
                                new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // If there is no info or no ID, the callback receives ""
                                        // and false.
                                        if( adInfo != null && adInfo.getId() != null )
                                        {
                                            onIDFACallback(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                                        }
                                        else
                                        {
                                            onIDFACallback("", false);
                                        }
                                    }
                                }
                            );

                        }
                        catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e)
                        {
                            isError = true;
                        }
                        // The failure callback is queued after the catch block, so each caught
                        // failure still produces one callback with "" and false.
                        if( isError == true )
                        {
                            _glSurfaceView.queueEvent(
                                new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        onIDFACallback("", false);
                                    }
                                }
                            );
                        }
                    }
                }
        );
        thread.start();
    }

    /**
     * Calls the native callback directly on the caller's thread, without queueing it on the GL
     * thread.
     */
    public void callOnBrowserCallback(String url)
    {
        onBrowserCallback(url);
    }

    protected void createMessageHandler()
    {
        _messageHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Message codes other than the two constants are ignored.
                switch( msg.what )
                {
                    case SETTEXTCLIPBOARD:
                        String strClipBoard = (String)msg.obj;
                        setTextClipboardHandler(strClipBoard);
                        break;

                    case GETTEXTCLIPBOARD:
                        // FWMisc.this is needed because this code runs inside the anonymous
                        // Handler subclass.
                        FWMisc.this.getTextClipboardHandler();
                        break;
                }
            }
        };
    }

    /**
     *  クリップボードのテキストを取得します。
     */
    public void getTextClipboardHandler()
    {
        // The manager is fetched on the handler thread, but the clipboard itself is read later,
        // when the queued event runs on the GL thread.
        final ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);

        _glSurfaceView.queueEvent(
            new Runnable()
            {
                @Override
                public void run()
                {
                    String strClipboard = "";
                    if(clipboard.getText() != null)
                    {
                        strClipboard = clipboard.getText().toString();
                    }
                    onRequestTextCallback(strClipboard);
                }
            }
        );
    }

    /**
     * クリップボードのテキストを取得します(同期)。
     * @return クリップボードのテキスト。
     */
    public static String staticGetTextClipboard()
    {
        // Reads the clipboard right away on the caller's thread, unlike
        // staticGetTextClipboardFromCallback.
        ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        return text != null ? text.toString() : "";
    }

    /**
     * クリップボードのテキストを取得します(非同期)。
     */
    public static void staticGetTextClipboardFromCallback()
    {
        // The read is routed through _messageHandler. The text later arrives through
        // onRequestTextCallback, not as a return value.
        Message msg = new Message();
        msg.what    = GETTEXTCLIPBOARD;

        _messageHandler.sendMessage(msg);
    }

    /**
     *  クリップボードのテキストを設定します。
     */
    public void setTextClipboardHandler(String text)
    {
        ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * クリップボードのテキストを設定します。
     * @param text 設定するテキスト。
     */
    public static void staticSetTextClipboard(String text)
    {
        // Returns as soon as the message is posted, so the clipboard may not be updated yet when
        // this method returns.
        Message msg = new Message();
        msg.what    = SETTEXTCLIPBOARD;
        msg.obj     = text;

        _messageHandler.sendMessage(msg);
    }

    /**
     * 現在のタイムゾーンIDを取得します。
     * @return タイムゾーンID。
     */
    public static String staticGetTimeZone()
    {
        // Returns an ID such as "Asia/Tokyo".
        return TimeZone.getDefault().getID();
    }
}
