/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient
{
    // The sign-in screen, in the Play services app; its result goes to GoogleSignInApi.
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;

    GoogleSignInClient(Context context)
    {
        this.context = context;
    }

    // Succeeds with the account last signed in, fails when there is none.
    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) return Tasks.forException(new Exception("Sign-in required"));
        return Tasks.forResult(account);
    }

    public Intent getSignInIntent()
    {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }
}
