/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient
{
    // A leaderboard's screen: its id and the player's best score (absent when none was submitted).
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORE = "score";

    private static final String SCORE = "score:";

    private final Context context;
    private final GoogleSignInAccount account;

    LeaderboardsClient(Context context, GoogleSignInAccount account)
    {
        this.context = context;
        this.account = account;
    }

    // Keeps the best score.
    public void submitScore(String leaderboardId, long score)
    {
        SharedPreferences store = Games.store(context, account);
        if (!store.contains(SCORE + leaderboardId) || store.getLong(SCORE + leaderboardId, 0) < score)
        {
            store.edit().putLong(SCORE + leaderboardId, score).commit();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId)
    {
        if (!Games.isSignedIn(context, account)) return Tasks.forException(new Exception("Not signed in"));
        SharedPreferences store = Games.store(context, account);
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (store.contains(SCORE + leaderboardId)) intent.putExtra(EXTRA_SCORE, store.getLong(SCORE + leaderboardId, 0));
        return Tasks.forResult(intent);
    }
}
