/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi
{
    // The sign-in screen's result Intent names the signed-in account's id in this extra.
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.ACCOUNT";

    // Success with the named account, which is remembered; failure when there is none.
    public GoogleSignInResult getSignInResultFromIntent(Intent data)
    {
        String id = data != null ? data.getStringExtra(EXTRA_ACCOUNT) : null;
        if (id == null) return new GoogleSignInResult(null);
        GoogleSignInAccount account = new GoogleSignInAccount(id);
        GoogleSignIn.remember(account);
        return new GoogleSignInResult(account);
    }
}
