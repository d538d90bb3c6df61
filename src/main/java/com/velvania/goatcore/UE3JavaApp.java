/*
 * Activity that owns the game's GameCircle bridge. onCreate stores a new UE3JavaGameCircle in the
 * static GameCircleSupport, and the lifecycle methods and all callers reach the bridge through
 * that field. Answers come back to the engine on the static native callbacks.
 */
package com.velvania.goatcore;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. It creates the GameCircle bridge before the first resume and forwards the
 * lifecycle to it. The engine's native side implements the NativeCallback_ methods.
 */
public class UE3JavaApp extends Activity
{
    @Override
    protected void onCreate( Bundle SavedInstanceState )
    {
        super.onCreate( SavedInstanceState );
        // This is the only place the field is set, so onResume, onPause and onDestroy depend on
        // onCreate having run; a second onCreate replaces the bridge.
        UE3JavaGameCircle.GameCircleSupport = new UE3JavaGameCircle( this );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UE3JavaGameCircle.GameCircleSupport.OnResume();
    }

    @Override
    protected void onPause()
    {
        UE3JavaGameCircle.GameCircleSupport.OnPause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        UE3JavaGameCircle.GameCircleSupport.OnDestroy();
        super.onDestroy();
    }

    public static native void NativeCallback_AGCOnLoginChanged( boolean bIsSignedIn, String PlayerId );

    public static native void NativeCallback_AGCOnReadAchievements( UE3Achievement[] Achievements );

    /**
     * The three arrays are parallel, one slot per entry; the tests show that a failed read arrives
     * as id -1 with all three arrays null.
     */
    public static native void NativeCallback_AGCOnReadLeaderboardScores( int LeaderboardId, String[] Players, int[] Ranks, long[] Scores );
}
