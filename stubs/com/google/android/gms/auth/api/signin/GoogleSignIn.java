/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn
{
    private static final String KEY_ACCOUNT = "account";

    // The app's context, taken from the last getClient, where a sign-in result is remembered.
    static Context appContext;

    private GoogleSignIn()
    {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        String id = store(context).getString(KEY_ACCOUNT, null);
        return id != null ? new GoogleSignInAccount(id) : null;
    }

    static void remember(GoogleSignInAccount account)
    {
        store(appContext).edit().putString(KEY_ACCOUNT, account.getId()).commit();
    }

    private static SharedPreferences store(Context context)
    {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
