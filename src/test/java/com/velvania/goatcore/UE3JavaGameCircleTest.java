/*
 * Robolectric tests that run UE3JavaApp and its static bridge against the in-memory
 * AmazonGamesClient, then compare in order the strings ShadowUE3JavaApp recorded for each native
 * callback. The service and the recorded callbacks are static, so SetUp rebuilds and clears them
 * before every test. Launch creates and resumes the activity before it calls Initialize;
 * LaunchSignedIn adds Login and then forgets Login's callback. Where nothing reaches the engine,
 * the check is a count of lines logged under the tag "UE3".
 */
package com.velvania.goatcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Runs each job through UE3JavaApp and the bridge it creates, against the GameCircle stand-in;
 * what the engine stand-in received is the check.
 */
@RunWith( RobolectricTestRunner.class )
public class UE3JavaGameCircleTest
{
    /**
     * One shared Player object: getLocalPlayerScore matches the signed-in player with ==, so only
     * scores given to this instance are found as Alice's.
     */
    private final Player mAlice = new Player( "p1", "Alice" );
    private AmazonGamesClient mService;
    private LeaderboardsClient mLeaderboards;

    @Before
    public void SetUp()
    {
        // Must come before getInstance, which would otherwise return an earlier test's service
        // with its sign-in state, scores and not-ready reason.
        AmazonGamesClient.reset();
        mService = AmazonGamesClient.getInstance();
        mService.getPlayerClient().setSignInPagePlayer( mAlice );
        mService.getAchievementsClient().addAchievement( "ach_1", "First Steps", "Finish level 1", 10, false );
        mService.getAchievementsClient().addAchievement( "ach_2", "Hidden Path", "Find the door", 25, true );
        // Comes back third, at index 2, because the achievements map keeps insertion order.
        mService.getAchievementsClient().addAchievement( "bonus", "Bonus", "Not the game's prefix", 5, false );
        mLeaderboards = mService.getLeaderboardsClient();
        mLeaderboards.addLeaderboard( "lb_7" );
        // Higher scores rank first, so until Alice scores, Bob (900) is rank 1, Carol (400) rank 2
        // and Dave (150) rank 3.
        mLeaderboards.addScore( "lb_7", new Player( "p2", "Bob" ), 900 );
        mLeaderboards.addScore( "lb_7", new Player( "p3", "Carol" ), 400 );
        mLeaderboards.addScore( "lb_7", new Player( "p4", "Dave" ), 150 );
        ShadowUE3JavaApp.Received.clear();
        ShadowUE3JavaApp.LastAchievements = null;
    }

    private ActivityController<UE3JavaApp> Launch()
    {
        // setup() runs create, start and resume, so the bridge sees onResume before Initialize.
        ActivityController<UE3JavaApp> Game = Robolectric.buildActivity( UE3JavaApp.class ).setup();
        // The prefixes map engine ids to service ids: achievement 1 is "ach_1" and leaderboard 7
        // is "lb_7".
        Bridge().Initialize( "ach_", "lb_", true, true, false );
        return Game;
    }

    private UE3JavaGameCircle Bridge()
    {
        return UE3JavaGameCircle.GameCircleSupport;
    }

    private ActivityController<UE3JavaApp> LaunchSignedIn()
    {
        ActivityController<UE3JavaApp> Game = Launch();
        Bridge().Login();
        // Drops the AGCOnLoginChanged(true, p1) that Login causes, so expected lists begin with
        // the test's own calls.
        ShadowUE3JavaApp.Received.clear();
        return Game;
    }

    private void AssertReceived( String... Expected )
    {
        // Compares the whole ordered list, so an extra callback also fails; with no arguments, it
        // checks that no callback arrived.
        assertEquals( Arrays.asList( Expected ), ShadowUE3JavaApp.Received );
    }

    private long LogCount( String Text )
    {
        return ShadowLog.getLogsForTag( "UE3" ).stream().filter( Item -> Item.msg.contains( Text ) ).count();
    }

    @Test
    public void ResumeReportsThePlayerAlreadySignedIn()
    {
        // Alice is signed in before launch and Login is never called, yet the engine still hears
        // of her.
        mService.getPlayerClient().signInFromPage();
        Launch();
        AssertReceived( "AGCOnLoginChanged(true, p1)" );
    }

    @Test
    public void LoginSignsInAndLaterSignOutReachesTheEngine()
    {
        Launch();
        AssertReceived();
        Bridge().Login();
        // The sign-out is made on the service, not through the bridge; the engine gets false with
        // an empty player id.
        mService.getPlayerClient().signOut();
        AssertReceived( "AGCOnLoginChanged(true, p1)", "AGCOnLoginChanged(false, )" );
    }

    @Test
    public void ReadAchievementsConvertsIdsAndLeavesLockedOnesUndated()
    {
        LaunchSignedIn();
        Bridge().ReadAchievements();
        UE3Achievement[] Read = ShadowUE3JavaApp.LastAchievements;
        assertEquals( 3, Read.length );
        assertEquals( 1, Read[0].Id );
        assertEquals( "First Steps", Read[0].Name );
        assertEquals( "Finish level 1", Read[0].Description );
        assertEquals( 10, Read[0].Points );
        assertFalse( Read[0].IsSecret );
        assertTrue( Read[1].IsSecret );
        // Locked: no date and not achieved. An id without the prefix comes back as -1.
        assertFalse( Read[0].WasAchievedOnline );
        assertEquals( 0, Read[0].YearEarned + Read[0].MonthEarned + Read[0].DayEarned + Read[0].DayOfWeekEarned );
        assertEquals( -1, Read[2].Id );
    }

    @Test
    public void UnlockAchievementAtFullProgressDatesIt()
    {
        LaunchSignedIn();
        // 50 percent leaves achievement 1 locked, because only 100 or more unlocks it; 100 unlocks
        // achievement 2 and dates it today.
        Bridge().UnlockAchievement( 1, 50.0f );
        Bridge().UnlockAchievement( 2, 100.0f );
        Bridge().ReadAchievements();
        UE3Achievement[] Read = ShadowUE3JavaApp.LastAchievements;
        Calendar Today = Calendar.getInstance();
        assertFalse( Read[0].WasAchievedOnline );
        assertTrue( Read[1].WasAchievedOnline );
        assertEquals( Today.get( Calendar.YEAR ), Read[1].YearEarned );
        // Calendar's own numbering is used: month from 0, and day of week from Sunday as 1.
        assertEquals( Today.get( Calendar.MONTH ), Read[1].MonthEarned );
        assertEquals( Today.get( Calendar.DAY_OF_MONTH ), Read[1].DayEarned );
        assertEquals( Today.get( Calendar.DAY_OF_WEEK ), Read[1].DayOfWeekEarned );
    }

    @Test
    public void ShowAchievementsUIOpensTheOverlay()
    {
        LaunchSignedIn();
        Bridge().ShowAchievementsUI();
        assertEquals( 1, LogCount( "OnAGSShowAchievementsOverlayResponse - SUCCESS" ) );
    }

    @Test
    public void SubmitLeaderboardScoreRanksThePlayer()
    {
        LaunchSignedIn();
        // 1000 beats Bob's 900, so Alice takes rank 1 and the others move down: ranks 1 to 4 for
        // 1000, 900, 400 and 150.
        Bridge().SubmitLeaderboardScore( 7, 1000 );
        Bridge().ReadLeaderboardFriendsScores( 7 );
        AssertReceived( "AGCOnReadLeaderboardScores(7, [Alice, Bob, Carol, Dave], [1, 2, 3, 4], [1000, 900, 400, 150])" );
    }

    @Test
    public void ReadLeaderboardPlayerScoreGivesRankAndScore()
    {
        // 650 falls between Bob's 900 and Carol's 400, so Alice reads back at rank 2.
        mLeaderboards.addScore( "lb_7", mAlice, 650 );
        LaunchSignedIn();
        Bridge().ReadLeaderboardPlayerScore( 7 );
        AssertReceived( "AGCOnReadLeaderboardScores(7, [Alice], [2], [650])" );
    }

    @Test
    public void ReadLeaderboardGlobalScoresGivesTheRange()
    {
        Launch();
        // No sign-in is needed. Start 2 with count 2 asks for ranks 2 and 3, which are Carol and
        // Dave.
        Bridge().ReadLeaderboardGlobalScores( 7, 2, 2 );
        AssertReceived( "AGCOnReadLeaderboardScores(7, [Carol, Dave], [2, 3], [400, 150])" );
    }

    @Test
    public void ReadLeaderboardFriendsScoresGivesTheWholeList()
    {
        Launch();
        Bridge().ReadLeaderboardFriendsScores( 7 );
        AssertReceived( "AGCOnReadLeaderboardScores(7, [Bob, Carol, Dave], [1, 2, 3], [900, 400, 150])" );
    }

    @Test
    public void ReadLeaderboardLocalScoresCentresOnThePlayerAndClampsAtTheTop()
    {
        mLeaderboards.addScore( "lb_7", mAlice, 100 );
        LaunchSignedIn();
        // With 100, Alice is rank 4 of 4, so a window of 2 gives ranks 3 and 4.
        Bridge().ReadLeaderboardLocalScores( 7, 2 );
        Bridge().SubmitLeaderboardScore( 7, 2000 );
        // 2000 puts Alice at rank 1, so a window of 4 cannot start above her and gives ranks 1 to
        // 4.
        Bridge().ReadLeaderboardLocalScores( 7, 4 );
        AssertReceived( "AGCOnReadLeaderboardScores(7, [Dave, Alice], [3, 4], [150, 100])",
                        "AGCOnReadLeaderboardScores(7, [Alice, Bob, Carol, Dave], [1, 2, 3, 4], [2000, 900, 400, 150])" );
    }

    @Test
    public void ShowLeaderboardUIOpensOneOrAll()
    {
        Launch();
        Bridge().ShowLeaderboardUI( 7 );
        Bridge().ShowLeaderboardUI( -1 );
        assertEquals( 2, LogCount( "OnAGSShowLeaderboardUI - SUCCESS" ) );
    }

    @Test
    public void PauseHoldsRequestsUntilResumeAndDestroyShutsDown()
    {
        mLeaderboards.addScore( "lb_7", mAlice, 650 );
        ActivityController<UE3JavaApp> Game = LaunchSignedIn();
        Game.pause();
        // These are held while paused: neither these reads nor the sign-out reach the engine yet.
        Bridge().ReadLeaderboardPlayerScore( 7 );
        Bridge().ReadLeaderboardGlobalScores( 7, 1, 1 );
        mService.getPlayerClient().signOut();
        AssertReceived();
        mService.getPlayerClient().signInFromPage();
        // Resume reports the login state once, as true after the new sign-in, so the sign-out in
        // between is never seen; the held reads then answer in the order they were made.
        Game.resume();
        AssertReceived( "AGCOnLoginChanged(true, p1)",
                        "AGCOnReadLeaderboardScores(7, [Alice], [2], [650])",
                        "AGCOnReadLeaderboardScores(7, [Bob], [1], [900])" );
        Game.pause().stop().destroy();
        assertEquals( 1, LogCount( "OnDestroy - destroying AGC backend connection" ) );
    }

    @Test
    public void NotReadyReportsSignedOutAndCancelsHeldAndNewRequests()
    {
        ActivityController<UE3JavaApp> Game = LaunchSignedIn();
        Game.pause();
        Bridge().ReadAchievements();
        Bridge().ReadLeaderboardPlayerScore( 7 );
        // After this, the resume gives a signed-out report and failure answers for both held
        // requests: null achievements, and leaderboard id -1 with null arrays.
        mService.setNotReady( AmazonGamesStatus.CANNOT_INITIALIZE );
        Game.resume();
        AssertReceived( "AGCOnLoginChanged(false, )",
                        "AGCOnReadAchievements(null)",
                        "AGCOnReadLeaderboardScores(-1, null, null, null)" );
        // No client and no pending connection: a new request is cancelled at once.
        Bridge().ReadLeaderboardLocalScores( 7, 2 );
        Bridge().ReadLeaderboardFriendsScores( 7 );
        assertEquals( Arrays.asList( "AGCOnReadLeaderboardScores(-1, null, null, null)", "AGCOnReadLeaderboardScores(-1, null, null, null)" ),
                      ShadowUE3JavaApp.Received.subList( 3, ShadowUE3JavaApp.Received.size() ) );
        // The two held requests and the two new ones each log one cancellation.
        assertEquals( 4, LogCount( "FAILURE task cancelled" ) );
    }

    @Test
    public void FailedReadsGiveTheFailureAnswer()
    {
        Launch();
        // Nobody is signed in, so the service refuses the achievements read; "lb_99" is not a
        // leaderboard, so the global read fails too, although it needs no sign-in.
        Bridge().ReadAchievements();
        Bridge().ReadLeaderboardGlobalScores( 99, 1, 10 );
        AssertReceived( "AGCOnReadAchievements(null)", "AGCOnReadLeaderboardScores(-1, null, null, null)" );
    }
}
