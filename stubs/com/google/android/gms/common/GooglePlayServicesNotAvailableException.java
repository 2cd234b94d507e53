/*
 * Stand-in for Google Play services (com.google.android.gms), whose sign-in, games and
 * advertising-id services live behind the Play services app and a game server that can't be
 * had here. Only the members that this library calls; state is kept in the app's SharedPreferences.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception
{
    /**
     * Keeps no errorCode field, unlike Play services.
     */
    public GooglePlayServicesNotAvailableException(int errorCode)
    {
        super("Google Play services is not available: " + errorCode);
    }
}
