/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

public class AchievementsClient
{
    // The achievements screen: the unlocked ids (a String list) and each incremented id's steps (a Bundle).
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";
    public static final String EXTRA_STEPS = "steps";

    private static final String UNLOCKED = "unlocked:";
    private static final String STEPS = "steps:";

    private final Context context;
    private final GoogleSignInAccount account;

    AchievementsClient(Context context, GoogleSignInAccount account)
    {
        this.context = context;
        this.account = account;
    }

    public void unlock(String id)
    {
        Games.store(context, account).edit().putBoolean(UNLOCKED + id, true).commit();
    }

    public void increment(String id, int numSteps)
    {
        SharedPreferences store = Games.store(context, account);
        store.edit().putInt(STEPS + id, store.getInt(STEPS + id, 0) + numSteps).commit();
    }

    public Task<Intent> getAchievementsIntent()
    {
        if (!Games.isSignedIn(context, account)) return Tasks.forException(new Exception("Not signed in"));
        ArrayList<String> unlocked = new ArrayList<String>();
        Bundle steps = new Bundle();
        for (Map.Entry<String, ?> entry : Games.store(context, account).getAll().entrySet())
        {
            String key = entry.getKey();
            if (key.startsWith(UNLOCKED)) unlocked.add(key.substring(UNLOCKED.length()));
            if (key.startsWith(STEPS)) steps.putInt(key.substring(STEPS.length()), (Integer) entry.getValue());
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putStringArrayListExtra(EXTRA_UNLOCKED, unlocked)
                .putExtra(EXTRA_STEPS, steps));
    }
}
