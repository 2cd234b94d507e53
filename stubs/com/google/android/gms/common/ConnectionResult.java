/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.common;

public class ConnectionResult
{
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
