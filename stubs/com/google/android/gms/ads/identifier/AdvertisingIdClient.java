/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient
{
    // The device's advertising id: a random UUID made once, then kept.
    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException
    {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) throw new GooglePlayServicesNotAvailableException(code);
        SharedPreferences store = context.getApplicationContext().getSharedPreferences("com.google.android.gms.ads", Context.MODE_PRIVATE);
        String id = store.getString("id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).commit();
        }
        return new Info(id, false);
    }

    public static final class Info
    {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking)
        {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId()
        {
            return id;
        }

        public boolean isLimitAdTrackingEnabled()
        {
            return limitAdTracking;
        }
    }
}
