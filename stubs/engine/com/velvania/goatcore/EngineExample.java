package com.velvania.goatcore;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the engine's part: launches UE3JavaApp under Robolectric and makes the engine's
 * calls, against a GameCircle stand-in set up with a few achievements, one leaderboard and other
 * players' scores. What the engine receives is printed by ShadowUE3JavaApp.
 */
@RunWith( RobolectricTestRunner.class )
public class EngineExample
{
    @Test
    public void Run()
    {
        ShadowLog.stream = System.out;

        AmazonGamesClient Service = AmazonGamesClient.getInstance();
        Service.getAchievementsClient().addAchievement( "ach_1", "First Steps", "Finish the first level", 10, false );
        Service.getAchievementsClient().addAchievement( "ach_2", "Hidden Path", "Find the secret door", 25, true );
        LeaderboardsClient Leaderboards = Service.getLeaderboardsClient();
        Leaderboards.addLeaderboard( "lb_1" );
        Leaderboards.addScore( "lb_1", new Player( "p2", "Bob" ), 900 );
        Leaderboards.addScore( "lb_1", new Player( "p3", "Carol" ), 400 );
        Leaderboards.addScore( "lb_1", new Player( "p4", "Dave" ), 150 );
        Service.getPlayerClient().setSignInPagePlayer( new Player( "p1", "Alice" ) );

        ActivityController<UE3JavaApp> Game = Robolectric.buildActivity( UE3JavaApp.class ).setup();
        UE3JavaGameCircle Bridge = UE3JavaGameCircle.GameCircleSupport;

        Bridge.Initialize( "ach_", "lb_", true, true, false );
        Bridge.Login();
        Bridge.UnlockAchievement( 1, 100.0f );
        Bridge.UnlockAchievement( 2, 40.0f );
        Bridge.ReadAchievements();
        Bridge.ShowAchievementsUI();

        Bridge.SubmitLeaderboardScore( 1, 650 );
        Bridge.ReadLeaderboardPlayerScore( 1 );
        Bridge.ReadLeaderboardGlobalScores( 1, 1, 2 );
        Bridge.ReadLeaderboardFriendsScores( 1 );
        Bridge.ReadLeaderboardLocalScores( 1, 2 );
        Bridge.ShowLeaderboardUI( 1 );
        Bridge.ShowLeaderboardUI( -1 );

        Game.pause();
        Bridge.ReadLeaderboardPlayerScore( 1 );
        Game.resume();
        Service.getPlayerClient().signOut();
        Game.pause().stop().destroy();
    }
}
