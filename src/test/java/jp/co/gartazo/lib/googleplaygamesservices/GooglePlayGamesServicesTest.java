package jp.co.gartazo.lib.googleplaygamesservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import jp.co.gartazo.example.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesServicesTest
{
    /**
     * This is the request code sign-in must use. The achievements screen uses 9003 and the
     * leaderboard uses 9004.
     */
    private static final int RC_SIGN_IN = 9001;

    private GameActivity activity;

    @Before
    public void startGame()
    {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private void installPlayServices()
    {
        // Registering this package makes Play services count as present. Without it, login shows
        // an error dialog instead of a sign-in screen.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private IntentForResult nextScreen()
    {
        // The screen is started from posted work, so the main looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private IntentForResult login()
    {
        GooglePlayGamesServices.staticLogin();
        return nextScreen();
    }

    private void signIn(IntentForResult signInScreen, Intent result)
    {
        assertEquals(RC_SIGN_IN, signInScreen.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signInScreen.intent.getAction());
        // A null result models a cancelled sign-in: RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(signInScreen.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private void signIn()
    {
        installPlayServices();
        signIn(login(), new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
    }

    @Test
    public void loginWithoutPlayServicesShowsDialogUntilCancelled()
    {
        // Without Play services, no screen starts and a single dialog shows.
        assertNull(login());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        dialog.cancel();
        // Once that dialog is cancelled, another login shows no second dialog.
        assertNull(login());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginSignsInThenSignsInSilently()
    {
        installPlayServices();
        assertFalse(GooglePlayGamesServices.staticIsLogin());
        signIn(login(), new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
        assertTrue(GooglePlayGamesServices.staticIsLogin());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // On a new Activity, an already signed-in account logs in silently and starts no sign-in
        // screen.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNull(login());
        GooglePlayGamesServices.staticShowAchievements();
        // The achievements screen opens at once, which proves the silent sign-in took effect.
        assertEquals(9003, nextScreen().requestCode);
    }

    @Test
    public void cancelledSignInIsNotReopenedButForcedLoginIs()
    {
        installPlayServices();
        signIn(login(), null);
        assertFalse(GooglePlayGamesServices.staticIsLogin());
        // After a cancelled sign-in, plain login does not reopen the screen; only
        // staticForcedLogin does.
        assertNull(login());

        GooglePlayGamesServices.staticForcedLogin();
        signIn(nextScreen(), new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
        assertTrue(GooglePlayGamesServices.staticIsLogin());
    }

    @Test
    public void achievements()
    {
        GooglePlayGamesServices.staticUnlockAchievement("ach_first_clear");
        GooglePlayGamesServices.staticShowAchievements();
        // Before sign-in, showing achievements opens nothing.
        assertNull(nextScreen());

        signIn();
        GooglePlayGamesServices.staticUnlockAchievement("ach_first_clear");
        GooglePlayGamesServices.staticIncrementAchievement("ach_coins", 3);
        GooglePlayGamesServices.staticIncrementAchievement("ach_coins", 2);
        GooglePlayGamesServices.staticShowAchievements();
        IntentForResult screen = nextScreen();
        assertEquals(9003, screen.requestCode);
        assertEquals(Collections.singletonList("ach_first_clear"), screen.intent.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED));
        // Increments add up: 3 + 2 = 5 steps.
        assertEquals(5, screen.intent.getBundleExtra(AchievementsClient.EXTRA_STEPS).getInt("ach_coins"));
    }

    @Test
    public void achievementsScreenFailureLogsInAgain()
    {
        signIn();
        // Signed out on the device, outside the game
        activity.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit().clear().commit();

        GooglePlayGamesServices.staticShowAchievements();
        // A failing achievements screen leads back to the sign-in screen with RC_SIGN_IN.
        assertEquals(RC_SIGN_IN, nextScreen().requestCode);
    }

    @Test
    public void leaderboard()
    {
        signIn();
        GooglePlayGamesServices.staticSubmitScore("lb_high_score", 1200);
        GooglePlayGamesServices.staticSubmitScore("lb_high_score", 800);
        GooglePlayGamesServices.staticShowLeaderboard("lb_high_score");
        IntentForResult screen = nextScreen();
        assertEquals(9004, screen.requestCode);
        assertEquals("lb_high_score", screen.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // The later, lower score of 800 does not replace 1200.
        assertEquals(1200L, screen.intent.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
    }
}
