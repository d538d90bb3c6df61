package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.PlayerClient;

import java.util.EnumSet;

/**
 * Stand-in for the GameCircle SDK (no registry serves it) and its service: one plain in-memory
 * service for the run, reached through getInstance(). The example or a test sets up its
 * achievements, leaderboards, other players' scores and the player of the sign-in page through
 * the clients' stand-in calls; every answer is computed from what it holds. All features are
 * served, whatever initialize asks for.
 */
public class AmazonGamesClient implements AmazonGames
{
    private static AmazonGamesClient sInstance = new AmazonGamesClient();

    private final PlayerClient mPlayerClient = new PlayerClient();
    private final AchievementsClient mAchievementsClient = new AchievementsClient( mPlayerClient );
    private final LeaderboardsClient mLeaderboardsClient = new LeaderboardsClient( mPlayerClient );
    private AmazonGamesStatus mNotReadyReason = null;

    /** Stand-in call: the service of this run. */
    public static AmazonGamesClient getInstance()
    {
        return sInstance;
    }

    /** Stand-in call: starts a new, empty service. */
    public static void reset()
    {
        sInstance = new AmazonGamesClient();
    }

    /** Stand-in call, for a test: every later connect answers not-ready with this reason. */
    public void setNotReady( AmazonGamesStatus Reason )
    {
        mNotReadyReason = Reason;
    }

    /**
     * Calls back at once, before initialize returns, and ignores Game; the SDK connects to the
     * games service and answers later.
     */
    public static void initialize( Activity Game, AmazonGamesCallback Callback, EnumSet<AmazonGamesFeature> Features )
    {
        if ( sInstance.mNotReadyReason != null )
        {
            Callback.onServiceNotReady( sInstance.mNotReadyReason );
        }
        else
        {
            Callback.onServiceReady( sInstance );
        }
    }

    /** Drops the connection: sign-in changes no longer reach the game. */
    public static void release()
    {
        sInstance.mPlayerClient.setSignedInListener( null );
    }

    public static void shutdown()
    {
        release();
    }

    @Override
    public AchievementsClient getAchievementsClient()
    {
        return mAchievementsClient;
    }

    @Override
    public LeaderboardsClient getLeaderboardsClient()
    {
        return mLeaderboardsClient;
    }

    @Override
    public PlayerClient getPlayerClient()
    {
        return mPlayerClient;
    }

    @Override
    public AGResponseHandle<RequestResponse> showSignInPage()
    {
        return new AGResponseHandle<RequestResponse>( new RequestResponse( mPlayerClient.signInFromPage() ) );
    }
}
