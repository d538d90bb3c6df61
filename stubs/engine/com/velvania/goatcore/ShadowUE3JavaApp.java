package com.velvania.goatcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the engine's native side: under Robolectric, UE3JavaApp's static native callbacks
 * arrive here. Each is printed and kept, in order, in Received; the last achievements in
 * LastAchievements.
 */
@Implements( UE3JavaApp.class )
public class ShadowUE3JavaApp extends ShadowActivity
{
    public static final List<String> Received = new ArrayList<String>();
    public static UE3Achievement[] LastAchievements = null;

    @Implementation
    protected static void NativeCallback_AGCOnLoginChanged( boolean bIsSignedIn, String PlayerId )
    {
        Receive( "AGCOnLoginChanged(" + bIsSignedIn + ", " + PlayerId + ")" );
    }

    @Implementation
    protected static void NativeCallback_AGCOnReadAchievements( UE3Achievement[] Achievements )
    {
        LastAchievements = Achievements;
        List<String> Lines = new ArrayList<String>();

        for ( UE3Achievement Info : Achievements != null ? Achievements : new UE3Achievement[0] )
        {
            Lines.add( Info.Id + " " + Info.Name + " (" + Info.Description + ") " + Info.Points + " points"
                       + ( Info.IsSecret ? ", secret" : "" )
                       + ( Info.WasAchievedOnline ? ", achieved " + Info.YearEarned + "/" + ( Info.MonthEarned + 1 ) + "/" + Info.DayEarned : "" ) );
        }

        Receive( "AGCOnReadAchievements(" + ( Achievements != null ? Lines : "null" ) + ")" );
    }

    @Implementation
    protected static void NativeCallback_AGCOnReadLeaderboardScores( int LeaderboardId, String[] Players, int[] Ranks, long[] Scores )
    {
        Receive( "AGCOnReadLeaderboardScores(" + LeaderboardId + ", " + Arrays.toString( Players ) + ", "
                 + Arrays.toString( Ranks ) + ", " + Arrays.toString( Scores ) + ")" );
    }

    private static void Receive( String Callback )
    {
        System.out.println( "Engine received " + Callback );
        Received.add( Callback );
    }
}
