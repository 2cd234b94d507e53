/*
 * Stand-in for SmartBeat's crash-report SDK (com.smrtbeat), which no reachable registry serves.
 * Only the members that AtmSmartBeat calls. It keeps a session's context and builds the error
 * report for real; SmartBeat's server can't be had, so the report is written to logcat as one
 * entry under the tag "SmartBeat".
 */
package com.smrtbeat;

import android.app.Application;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SmartBeat
{
    private static final String TAG = "SmartBeat";

    private static String apiKey;
    private static boolean logCat;
    private static String userId;
    private static final List<String> breadcrumbs = new ArrayList<String>();
    private static final Map<String, String> extraData = new LinkedHashMap<String, String>();
    private static final List<String> logs = new ArrayList<String>();

    private SmartBeat()
    {
    }

    // A new session with its own, empty context.
    public static synchronized void initAndStartSession(Application application, String key)
    {
        apiKey = key;
        logCat = false;
        userId = null;
        breadcrumbs.clear();
        extraData.clear();
        logs.clear();
    }

    public static synchronized void enableLogCat()
    {
        logCat = apiKey != null;
    }

    public static synchronized void setUserId(String id)
    {
        if (apiKey != null) userId = id;
    }

    public static synchronized void log(String message)
    {
        if (apiKey == null) return;
        logs.add(message);
        if (logCat) Log.i(TAG, message);
    }

    public static synchronized void leaveBreadcrumbs(String breadcrumb)
    {
        if (apiKey != null) breadcrumbs.add(breadcrumb);
    }

    public static synchronized void addExtraData(String key, String value)
    {
        if (apiKey != null) extraData.put(key, value);
    }

    public static synchronized void logHandleExceptionForCocos2dJs(String category, String title, String message, String stack)
    {
        if (apiKey == null) return;
        try
        {
            JSONObject report = new JSONObject();
            report.put("apiKey", apiKey);
            report.put("userId", userId == null ? JSONObject.NULL : userId);
            report.put("category", category);
            report.put("title", title);
            report.put("message", message);
            report.put("stack", stack);
            report.put("breadcrumbs", new JSONArray(breadcrumbs));
            report.put("extraData", new JSONObject(extraData));
            report.put("logs", new JSONArray(logs));
            Log.e(TAG, report.toString());
        }
        catch (JSONException e)
        {
            Log.e(TAG, "report not built", e);
        }
    }
}
