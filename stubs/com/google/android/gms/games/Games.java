/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games
{
    private Games()
    {
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
    {
        return new AchievementsClient(activity.getApplicationContext(), account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account)
    {
        return new LeaderboardsClient(activity.getApplicationContext(), account);
    }

    // The game server's record of one player's progress.
    static SharedPreferences store(Context context, GoogleSignInAccount account)
    {
        return context.getSharedPreferences("com.google.android.gms.games." + account.getId(), Context.MODE_PRIVATE);
    }

    // The screens fail once the account is no longer the one signed in.
    static boolean isSignedIn(Context context, GoogleSignInAccount account)
    {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(context);
        return last != null && last.getId().equals(account.getId());
    }
}
