/*
 * Connects the game to the Amazon GameCircle service for sign-in, achievements and leaderboards,
 * turning the game's integer ids into prefixed service ids and passing results back through the
 * static UE3JavaApp.NativeCallback_ methods. The activity lifecycle drives the connection:
 * OnResume starts it, and OnPause drops the client and marks a connection as pending. When the
 * service then reports ready, the stored client runs the requests held meanwhile; when it reports
 * not ready, those requests are cancelled. The read, unlock and submit methods wrap their work in
 * an AGSTask, post it to the UI thread through QueueTaskGT, return true at once and report later.
 * Completion handlers that process a response call into the static GameCircleSupport instance
 * rather than the object that made the request.
 */
package com.velvania.goatcore;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGames;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.GetScoresResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.Score;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.player.AGSignedInListener;
import com.amazon.ags.api.player.Player;
import com.amazon.ags.api.player.PlayerClient;
import com.amazon.ags.api.player.RequestPlayerResponse;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class UE3JavaGameCircle
{
    /**
     * Activity used to start the SDK and to post work onto its UI thread through runOnUiThread.
     */
    private UE3JavaApp mGameActivity = null;
    /**
     * True only between OnPause and the next service-ready or not-ready callback; while true,
     * QueueTask holds tasks instead of cancelling them. It starts false, so a task that reaches
     * QueueTask before the first connection after launch, with no client yet, is cancelled rather
     * than held.
     */
    private boolean  mConnecting = false;

    /**
     * Shared instance that the response handlers, the service callback and the sign-in listener
     * all call into. It must refer to a live instance before any of those run, since they
     * dereference it without a null check.
     */
    public static UE3JavaGameCircle GameCircleSupport = null;

	public UE3JavaGameCircle(UE3JavaApp InActivity)
	{
        mGameActivity = InActivity;
	}

    /**
     * Records the prefixes used to turn integer achievement and leaderboard ids into service ids.
     * The assignment is posted to the UI thread, the same thread QueueTaskGT and the overlay
     * methods post to, so requests posted after this call see the new prefixes. Returns true in
     * every case.
     */
    public boolean Initialize( final String AchievementPrefix, final String LeaderboardPrefix, boolean bUseAchievements, boolean bUseLeaderboards, boolean bUseWhisperSync )
    {
        mGameActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                mAchievementPrefix = AchievementPrefix;
                mLeaderboardPrefix = LeaderboardPrefix;
            }
        } );

        return true;
    }

    /**
     * Starts the service connection for achievements and leaderboards. The outcome arrives later
     * through mAGSGameCallback, which forwards it to OnAGSServiceReady or OnAGSServiceNotReady.
     */
    public void OnResume()
    {
        Logger.LogOut("UE3JavaGameCircle::OnResume - acquiring AGC backend connection");

        AmazonGamesClient.initialize( mGameActivity, mAGSGameCallback,
                                      EnumSet.of( AmazonGamesFeature.Achievements,
                                                  AmazonGamesFeature.Leaderboards ) );
    }

    /**
     * Drops the client before releasing the connection and sets mConnecting. Requests made while
     * paused are therefore held in mAGSTasks, then replayed or cancelled when the service answers
     * after the next OnResume.
     */
    public void OnPause ()
    {
        Logger.LogOut("UE3JavaGameCircle::OnPause - releasing AGC backend connection");

        mConnecting = true;
        // Clearing the client is what routes new tasks into the queue: QueueTask executes at once
        // only while this is non-null.
        mAGSGameClient = null;

        AmazonGamesClient.release();
    }

    /**
     * Passes straight to the SDK's static shutdown; unlike OnPause, it changes neither
     * mAGSGameClient nor mConnecting.
     */
    public void OnDestroy ()
    {
        Logger.LogOut("UE3JavaGameCircle::OnDestroy - destroying AGC backend connection");

        AmazonGamesClient.shutdown();
    }

    /**
     * Fetches every achievement for the player. The result reaches the game only through
     * NativeCallback_AGCOnReadAchievements: an array on success, and null on a service error, a
     * missing achievements client or a cancelled task. The boolean return only means the task was
     * posted.
     */
    public boolean ReadAchievements()
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                // QueueTask calls Execute only with a client set, but the client may still offer
                // no achievements client. That case is reported the same way as a missing client.
                if ( mAGSGameClient != null && mAGSGameClient.getAchievementsClient() != null )
                {
                    AchievementsClient Client = mAGSGameClient.getAchievementsClient();

                    AGResponseHandle<GetAchievementsResponse> Request = Client.getAchievements();

                    Request.setCallback( new AGResponseCallback<GetAchievementsResponse>()
                    {
                        @Override
                        public void onComplete(GetAchievementsResponse Response)
                        {
                            // Dispatches through the static instance, so the conversion uses that
                            // instance's prefix and fills that instance's cache.
                            GameCircleSupport.OnAGSGetAchievementsResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ReadAchievements - FAILURE achievements client is null");
                    // Null is the failure signal here; a successful read always passes an array,
                    // possibly of length zero.
                    UE3JavaApp.NativeCallback_AGCOnReadAchievements( null );
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::ReadAchievements - FAILURE task cancelled");
                UE3JavaApp.NativeCallback_AGCOnReadAchievements( null );
            }
        } );

        return true;
    }

    /**
     * Opens the sign-in page directly on the calling thread, bypassing the task queue; with no
     * client it does nothing and still returns true. The player id reaches the game through the
     * signed-in listener set in OnAGSServiceReady, not through this request's callback.
     */
    public boolean Login()
    {
        Logger.LogOut("UE3JavaGameCircle::Login");

        if ( mAGSGameClient != null )
        {
            //run with ags sdk
            AGResponseHandle<RequestResponse> Request = mAGSGameClient.showSignInPage();
            Logger.LogOut("UE3JavaGameCircle::Login request sent");

            Request.setCallback( new AGResponseCallback<RequestResponse>()
            {
                @Override
                public void onComplete(RequestResponse Response)
                {
                    Logger.LogOut("UE3JavaGameCircle::Login Complete!");
                    //no member var for signin event, do nothing here
                }
            });
        }

        return true;
    }

    /**
     * Reports progress for one achievement, with PercentComplete passed unchanged to the service.
     * Neither a missing client nor a cancelled task calls back to the game, so a failure shows up
     * only in the log.
     */
    public boolean UnlockAchievement( int AchievementIdIn, float PercentComplete )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getAchievementsClient() != null )
                {
                    AchievementsClient Client = mAGSGameClient.getAchievementsClient();
                    String AchievementId = ConvertAchievementIdUE3ToAGS( AchievementIdIn );

                    // The response is only logged, by OnAGSUpdateProgressResponse.
                    AGResponseHandle<UpdateProgressResponse> Request = Client.updateProgress( AchievementId, PercentComplete );
                    Logger.LogOut("UE3JavaGameCircle::UnlockAchievement - Logging Achievement #" + AchievementId + " Percent complete: " + PercentComplete );

                    Request.setCallback( new AGResponseCallback<UpdateProgressResponse>()
                    {
                        @Override
                        public void onComplete(UpdateProgressResponse Response)
                        {
                            GameCircleSupport.OnAGSUpdateProgressResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::UnlockAchievement - FAILURE achievements client is null");
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::UnlockAchievement - FAILURE task cancelled");
            }
        } );

        return true;
    }

    /**
     * Posts straight to the UI thread instead of using QueueTaskGT, so a request made while
     * disconnected is neither held nor cancelled; it only logs the missing client. The overlay
     * result is likewise only logged.
     */
    public boolean ShowAchievementsUI()
    {
        mGameActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getAchievementsClient() != null )
                {
                    AchievementsClient Client = mAGSGameClient.getAchievementsClient();

                    AGResponseHandle<RequestResponse> Request = Client.showAchievementsOverlay();
                    Logger.LogOut("UE3JavaGameCircle::ShowAchievementsUI - Setting request callback");

                    Request.setCallback( new AGResponseCallback<RequestResponse>()
                    {
                        @Override
                        public void onComplete(RequestResponse Response)
                        {
                            GameCircleSupport.OnAGSShowAchievementsOverlayResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ShowAchievmentsUI - FAILURE achievements client is null. mAGSGameClient: " + (mAGSGameClient != null ? mAGSGameClient : "null") );
                }
            }
        } );

        return true;
    }

    /**
     * Reads the local player's all-time global rank and score for one leaderboard. On success the
     * game receives one-entry arrays from OnAGSReadLeaderboardPlayerScoreResponse.
     */
    public boolean ReadLeaderboardPlayerScore( int LeaderboardIdIn )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getLeaderboardsClient() != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();
                    String LeaderboardId = ConvertLeaderboardIdUE3ToAGS( LeaderboardIdIn );
                    // The trailing Integer is request user data; the response handler reads it
                    // back as getUserData()[0] to know which leaderboard the answer belongs to.
                    AGResponseHandle<GetPlayerScoreResponse> Request = Client.getLocalPlayerScore( LeaderboardId, LeaderboardFilter.GLOBAL_ALL_TIME, new Integer( LeaderboardIdIn ) );

                    Request.setCallback( new AGResponseCallback<GetPlayerScoreResponse>()
                    {
                        @Override
                        public void onComplete(GetPlayerScoreResponse Response)
                        {
                            GameCircleSupport.OnAGSReadLeaderboardPlayerScoreResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardPlayerScore - FAILURE game client or leaderboard client is null");
                    // Failure shape shared by all leaderboard reads: id -1 with null arrays.
                    UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardPlayerScore - FAILURE task cancelled");
                UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
            }
        } );

        return true;
    }

    /**
     * Reads friends' all-time scores. The results are converted in
     * OnAGSReadLeaderboardScoresResponse, the same handler the global read uses.
     */
    public boolean ReadLeaderboardFriendsScores( int LeaderboardIdIn )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getLeaderboardsClient() != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();
                    String LeaderboardId = ConvertLeaderboardIdUE3ToAGS( LeaderboardIdIn );
                  
                    Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardFriendsScores - Getting scores. ID: " + LeaderboardId);

                    // Start and count are both 0 here, unlike the global read, which passes the
                    // caller's range; the leaderboard id again travels as user data element 0.
                    AGResponseHandle<GetScoresResponse> Request = Client.getScores( LeaderboardId, LeaderboardFilter.FRIENDS_ALL_TIME, 0, 0, new Integer( LeaderboardIdIn ) );
                    Request.setCallback( new AGResponseCallback<GetScoresResponse>()
                    {
                        @Override
                        public void onComplete(GetScoresResponse Response)
                        {
                            GameCircleSupport.OnAGSReadLeaderboardScoresResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardFriendsScores - FAILURE leaderboards client is null");
                    UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardFriendsScores - FAILURE task cancelled");
                UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
            }
        } );

        return true;
    }

    /**
     * Reads a rank range from the all-time global board. Besides direct calls,
     * OnAGSReadLeaderboardLocalScoresResponse calls it with a window around the player, which
     * posts a second task through QueueTaskGT.
     */
    public boolean ReadLeaderboardGlobalScores( int LeaderboardIdIn, int Start, int Count )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();

                    if ( Client != null )
                    {
                        String LeaderboardId = ConvertLeaderboardIdUE3ToAGS( LeaderboardIdIn );
                        // Start and Count go to the service as given; the number of scores
                        // actually returned sets the array sizes in the response handler.
                        AGResponseHandle<GetScoresResponse> Request = Client.getScores( LeaderboardId, LeaderboardFilter.GLOBAL_ALL_TIME, Start, Count, new Integer( LeaderboardIdIn ) );
                        Request.setCallback( new AGResponseCallback<GetScoresResponse>()
                        {
                            @Override
                            public void onComplete(GetScoresResponse Response)
                            {
                                GameCircleSupport.OnAGSReadLeaderboardScoresResponse( Response );
                            }
                        } );
                    }
                    else
                    {
                        Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardGlobalScores - FAILURE leaderboards client is null");
                        UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
                    }
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardGlobalScores - FAILURE task cancelled");
                UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( -1, null, null, null );
            }
        } );

        return true;
    }

    /**
     * Two-step read of scores around the player: it first fetches the player's rank, then the
     * response handler requests Count entries around that rank. The game receives only the second
     * step's scores, or a -1 failure from either step.
     */
    public boolean ReadLeaderboardLocalScores( int LeaderboardIdIn, int Count )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getLeaderboardsClient() != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();
                    String LeaderboardId = ConvertLeaderboardIdUE3ToAGS( LeaderboardIdIn );
                    // Count travels as user data element 1, so the response handler knows how wide
                    // a window to request.
                    AGResponseHandle<GetPlayerScoreResponse> Request = Client.getLocalPlayerScore( LeaderboardId, LeaderboardFilter.GLOBAL_ALL_TIME, new Integer( LeaderboardIdIn ), new Integer( Count ) );

                    Request.setCallback( new AGResponseCallback<GetPlayerScoreResponse>()
                    {
                        @Override
                        public void onComplete(GetPlayerScoreResponse Response)
                        {
                            GameCircleSupport.OnAGSReadLeaderboardLocalScoresResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardLocalScores - FAILURE leaderboards client is null");
                    UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores(-1, null, null, null );
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::ReadLeaderboardLocalScores - FAILURE task cancelled");
                UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores(-1, null, null, null );
            }
        } );

        return true;
    }

    /**
     * Submits a score to one leaderboard; as with UnlockAchievement, failures and cancellation are
     * only logged.
     */
    public boolean SubmitLeaderboardScore( int LeaderboardIdIn, long LeaderboardScore )
    {
        QueueTaskGT( new AGSTask()
        {
            @Override
            public void Execute()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getLeaderboardsClient() != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();
                    String LeaderboardId = ConvertLeaderboardIdUE3ToAGS( LeaderboardIdIn );

                    Logger.LogOut("UE3JavaGameCircle::SubmitLeaderboardScore - submitting score. Id: " + LeaderboardId + " Score: " + LeaderboardScore);

                    AGResponseHandle<SubmitScoreResponse> Request = Client.submitScore( LeaderboardId, LeaderboardScore );

                    Request.setCallback( new AGResponseCallback<SubmitScoreResponse>()
                    {
                        @Override
                        public void onComplete(SubmitScoreResponse Response)
                        {
                            GameCircleSupport.OnAGSSubmitScoreResponse( Response );
                        }
                    } );
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::SubmitLeaderboardScore - FAILURE leaderboards client is null");
                }
            }

            @Override
            public void Cancel()
            {
                Logger.LogOut("UE3JavaGameCircle::SubmitLeaderboardScore - FAILURE task cancelled");
            }
        } );

        return true;
    }

    /**
     * Shows one leaderboard's overlay when IdIn is 0 or more, or the overlay listing all
     * leaderboards when it is negative. Like ShowAchievementsUI, it posts directly to the UI
     * thread and is not queued.
     */
    public boolean ShowLeaderboardUI( final int IdIn ) // idIn can be -1
    {
        mGameActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                if ( mAGSGameClient != null && mAGSGameClient.getLeaderboardsClient() != null )
                {
                    LeaderboardsClient Client = mAGSGameClient.getLeaderboardsClient();

                    if ( IdIn >= 0 )
                    {
                        String Id = ConvertLeaderboardIdUE3ToAGS( IdIn );
                        AGResponseHandle<RequestResponse> Request = Client.showLeaderboardOverlay( Id );

                        Request.setCallback( new AGResponseCallback<RequestResponse>()
                        {
                            @Override
                            public void onComplete(RequestResponse Response)
                            {
                                GameCircleSupport.OnAGSShowLeaderboardUI( Response );
                            }
                        } );
                    }
                    else
                    {
                        AGResponseHandle<RequestResponse> Request = Client.showLeaderboardsOverlay();

                        Request.setCallback( new AGResponseCallback<RequestResponse>()
                        {
                            @Override
                            public void onComplete(RequestResponse Response)
                            {
                                GameCircleSupport.OnAGSShowLeaderboardUI( Response );
                            }
                        } );
                    }
                }
                else
                {
                    Logger.LogOut("UE3JavaGameCircle::ShowLeaderboardUI - FAILURE leaderboards client is null");
                }
            }
        } );

        return true;
    }

    /**
     * Decides a task's fate when it runs: execute now if connected, hold in mAGSTasks while a
     * connection is pending after OnPause, otherwise cancel. Held tasks are drained later by
     * OnAGSServiceReady, which executes each one, or by OnAGSServiceNotReady, which cancels each
     * one.
     */
    private void QueueTask( AGSTask Task )
    {
        if ( mAGSGameClient != null )
        {
            Task.Execute();
        }
        else if ( mConnecting == true )
        {
            mAGSTasks.add( Task );
        }
        else
        {
            Task.Cancel();
        }
    }

    /**
     * Posts QueueTask to the UI thread, so the connection check, the queue append and any
     * immediate Execute all happen there rather than on the caller's thread.
     */
    private void QueueTaskGT( final AGSTask Task )
    {
        mGameActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                QueueTask( Task );
            }
        } );
    }

    /**
     * Appends the decimal id to the achievement prefix; for example, prefix "ach_" and id 7 give
     * "ach_7", and a negative id keeps its sign, giving "ach_-7".
     */
    private String ConvertAchievementIdUE3ToAGS( int Id )
    {
        return mAchievementPrefix + String.format( "%d", Id );
    }

    /**
     * Reverses ConvertAchievementIdUE3ToAGS by stripping the prefix and parsing the rest as an
     * int. With prefix "ach_", "ach_12" gives 12, while "ach_1x" or an id without the prefix gives
     * -1 after logging.
     */
    private int ConvertAchievementIdAGSToUE3( String Id )
    {
        if ( Id.startsWith( mAchievementPrefix ) == true )
        {
            try
            {
                // Any parse failure, including a number beyond int range, is caught and falls
                // through to the -1 result below.
                return Integer.parseInt( Id.substring( mAchievementPrefix.length() ) );
            }
            catch(Exception e)
            { }
        }

        Logger.LogOut("UE3JavaGameCircle::ConvertAchievementIdAGSToUE3 - Failed to parse achievement id: " + Id );

        return -1;
    }

    /**
     * Copies one service achievement into the game's UE3Achievement. Date fields are filled only
     * when an unlock date exists. WasAchievedOnline is only ever set to true, so a locked
     * achievement keeps whatever value a new UE3Achievement holds.
     */
    private UE3Achievement ConvertAchievementAGSToUE3( Achievement Info )
    {
        UE3Achievement Result = new UE3Achievement();
        Result.Id = ConvertAchievementIdAGSToUE3( Info.getId() );
        Result.Name = Info.getTitle();
        Result.Description = Info.getDescription();

        Date DateEarned = Info.getDateUnlocked();

        if ( DateEarned != null )
        {
            // Calendar.getInstance uses the device's default time zone, so the stored day, month
            // and year are local to the device.
            Calendar CalendarEarned = Calendar.getInstance();
            CalendarEarned.setTime( DateEarned );
            // Calendar.MONTH is zero-based, so an unlock in March stores 2.
            Result.MonthEarned = CalendarEarned.get( Calendar.MONTH );
            Result.DayEarned = CalendarEarned.get( Calendar.DAY_OF_MONTH );
            Result.YearEarned = CalendarEarned.get( Calendar.YEAR );
            // DAY_OF_WEEK runs from Calendar.SUNDAY, which is 1, to Calendar.SATURDAY, which is 7.
            Result.DayOfWeekEarned = CalendarEarned.get( Calendar.DAY_OF_WEEK );
        }

        Result.Points = Info.getPointValue();
        Result.IsSecret = Info.isHidden();

        if ( Info.isUnlocked() )
        {
            Result.WasAchievedOnline = true;
        }

        return Result;
    }

    /**
     * Same scheme as the achievement ids but with the leaderboard prefix. No reverse conversion
     * exists here, so the leaderboard response handlers rely on the integer id sent as user data.
     */
    private String ConvertLeaderboardIdUE3ToAGS( int Id )
    {
        return mLeaderboardPrefix + String.format( "%d", Id );
    }

    /**
     * Runs when the service connects: stores the client, clears mConnecting, reports the current
     * player if already signed in, and installs a listener for later sign-in changes. It then runs
     * the tasks held while connecting, in the order they were queued.
     */
    private void OnAGSServiceReady( AmazonGamesClient GamesClient )
    {
        Logger.LogOut("UE3JavaGameCircle::OnAGSServiceReady");
        // The client must be set before draining, because each held task's Execute checks
        // mAGSGameClient and would otherwise take its failure branch.
        mAGSGameClient = GamesClient;
        mConnecting = false;  

        PlayerClient Client = mAGSGameClient.getPlayerClient();
        if ( Client != null )
        {
            // For a player who is already signed in, the profile is fetched right away, so the
            // game learns the player id without waiting for a sign-in change.
            if (Client.isSignedIn())
            {
                 AGResponseHandle<RequestPlayerResponse> Request = Client.getLocalPlayer();
                 Request.setCallback( new AGResponseCallback<RequestPlayerResponse>()
                 {
                     @Override
                     public void onComplete(RequestPlayerResponse Result)
                     {
                        GameCircleSupport.OnAGSRequestPlayerProfileResponse( Result );
                     }
                 } );
            }

            // On sign-in the listener fetches the profile, which reaches the game through
            // OnAGSRequestPlayerProfileResponse; on sign-out it reports logged out, with an empty
            // id, directly.
            Client.setSignedInListener( new AGSignedInListener()
            {
                @Override
                public void onSignedInStateChange(boolean isSignedIn)
                {
                    if (isSignedIn)
                    {
                        Logger.LogOut("UE3JavaGameCircle::OnAGSServiceReady - onSignedInStateChange callback. Player logged in");
                        // Reads the client from the static instance at event time; if OnPause has
                        // cleared it, this sign-in event sends nothing to the game.
                        if ( GameCircleSupport.mAGSGameClient != null )
                        {
                            PlayerClient Client = GameCircleSupport.mAGSGameClient.getPlayerClient();

                            AGResponseHandle<RequestPlayerResponse> Request = Client.getLocalPlayer();

                            Request.setCallback( new AGResponseCallback<RequestPlayerResponse>()
                            {
                                @Override
                                public void onComplete(RequestPlayerResponse Result)
                                {
                                    GameCircleSupport.OnAGSRequestPlayerProfileResponse( Result );
                                }
                            } );
                        }
                    }
                    else
                    {
                        Logger.LogOut("UE3JavaGameCircle::OnAGSServiceReady - onSignedInStateChange callback. Player logged out");
                        UE3JavaApp.NativeCallback_AGCOnLoginChanged( false, "" );
                    }
                }
            } );
        }

        // Held tasks run here directly, on whatever thread delivers this callback, rather than
        // being reposted through QueueTaskGT.
        for ( AGSTask Task : mAGSTasks )
        {
            Task.Execute();
        }

        // Cleared after the loop so each held task runs once; new tasks no longer land in this
        // list, because the client is now set.
        mAGSTasks.clear();
    }

    /**
     * Runs when the connection fails: reports the player as logged out and cancels every held
     * task, so each held read sends its failure result to the game.
     */
    private void OnAGSServiceNotReady( AmazonGamesStatus Reason )
    {
        Logger.LogOut("UE3JavaGameCircle::OnAGSServiceNotReady - Reason(" + Reason + ")");
        mConnecting = false;
        // Sent before the cancellations, so the game sees the logout before any failed read
        // results.
        UE3JavaApp.NativeCallback_AGCOnLoginChanged( false, "" );

        for ( AGSTask Task : mAGSTasks )
        {
            Task.Cancel();
        }

        mAGSTasks.clear();
    }

    /**
     * Stores the player from the response even on error, then reports the login state to the game.
     * The signed-in flag comes from the player client at this moment, not from the response, so an
     * error for a signed-in player still reports true, but with an empty id.
     */
    private void OnAGSRequestPlayerProfileResponse( RequestPlayerResponse Response )
    {
        mAGSPlayer = Response.getPlayer();
        ErrorCode Error = Response.getError();

        boolean signedIn = false;

        if ( mAGSGameClient != null )
        {
            signedIn = mAGSGameClient.getPlayerClient().isSignedIn();
        }

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSRequestPlayerProfileResponse - SUCCESS Player(ID: " + mAGSPlayer.getPlayerId() + " Alias: " + mAGSPlayer.getAlias() + ")");
            UE3JavaApp.NativeCallback_AGCOnLoginChanged( signedIn, mAGSPlayer.getPlayerId() );
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSRequestPlayerProfileResponse - FAILURE Error(" + Error + " )");
            UE3JavaApp.NativeCallback_AGCOnLoginChanged( signedIn, "" );
        }
    }

    /**
     * Caches the service list in mAGSAchievements. On success it converts each entry, in list
     * order, into the array handed to the game; on error the game gets null.
     */
    private void OnAGSGetAchievementsResponse( GetAchievementsResponse Response )
    {
        mAGSAchievements = Response.getAchievementsList();

        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            // Sized from the list, so an empty list yields a zero-length array, which still counts
            // as success.
            UE3Achievement[] Achievements = new UE3Achievement[mAGSAchievements.size()];

            int Index = 0;

            for ( Achievement Info : mAGSAchievements )
            {
                Achievements[Index] = ConvertAchievementAGSToUE3( Info );
                Index++;
            }
            UE3JavaApp.NativeCallback_AGCOnReadAchievements( Achievements );
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSGetAchievementsResponse - FAILURE Error(" + Error + ")");
            UE3JavaApp.NativeCallback_AGCOnReadAchievements( null );
        }
    }

    /**
     * Only logs the outcome; the game is not told whether the progress update succeeded.
     */
    private void OnAGSUpdateProgressResponse( UpdateProgressResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSUpdateProgressResponse - SUCCESS");
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSUpdateProgressResponse - FAILURE Error(" + Error + ")");
        }
    }

    /**
     * Logs the achievements overlay result only; nothing is passed to the game.
     */
    private void OnAGSShowAchievementsOverlayResponse( RequestResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSShowAchievementsOverlayResponse - SUCCESS");
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSShowAchievementsOverlayResponse - FAILURE Error(" + Error + ")");
        }
    }

    /**
     * Turns one player-score response into one-entry parallel arrays: alias, rank and score at
     * index 0, under the leaderboard id sent as user data.
     */
    private void OnAGSReadLeaderboardPlayerScoreResponse( GetPlayerScoreResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardPlayerScoreResponse - SUCCESS: Rank(" + Response.getRank() + ") Value(" + Response.getScoreValue() + ")" );
            // Element 0 is the Integer leaderboard number attached by the request. The alias comes
            // from mAGSPlayer, which is set only by a profile response; without one it is empty.
            int Id = (Integer)Response.getUserData()[ 0 ];
            String[] Players = { mAGSPlayer != null ? mAGSPlayer.getAlias() : "" };
            int[] Ranks = { Response.getRank() };
            long[] Scores = { Response.getScoreValue() };

            UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( Id, Players, Ranks, Scores );
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardPlayerScoreResponse - FAILURE Error(" + Error + ")");
            UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores(-1, null, null, null );
        }
    }

    /**
     * Second step of ReadLeaderboardLocalScores: computes a start rank that puts the player near
     * the middle of a window Count entries wide, then issues a global read for that range.
     */
    private void OnAGSReadLeaderboardLocalScoresResponse( GetPlayerScoreResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardLocalScoresResponse - SUCCESS: Rank(" + Response.getRank() + ") Value(" + Response.getScoreValue() + ")" );

            int Id = (Integer)Response.getUserData()[ 0 ];
            int Count = (Integer)Response.getUserData()[ 1 ];

            // Integer division halves Count, and the start is clamped to 1. For example, rank 10
            // with Count 5 gives 10 - 2 = 8, so the read starts at 8; rank 1 with Count 5 gives
            // -1, which is clamped to 1.
            int Start = Math.max( 1, Response.getRank() - (Count / 2) );

            // This goes back through QueueTaskGT, so if the connection drops in between, the
            // global read is held or cancelled like any other task.
            ReadLeaderboardGlobalScores( Id, Start, Count );
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardLocalScoresResponse - FAILURE Error(" + Error + ")");
            UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores(-1, null, null, null );
        }
    }

    /**
     * Converts a list of scores into three parallel arrays for the game; friends reads, global
     * reads and the second step of local reads all end here.
     */
    private void OnAGSReadLeaderboardScoresResponse( GetScoresResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardScoresResponse - SUCCESS: " + Response );

            int Id = (Integer)Response.getUserData()[ 0 ];
            // The arrays are sized by getNumScores and filled in the order getScores yields them,
            // so index i of Players, Ranks and Scores describes the same entry.
            int Count = Response.getNumScores();
            String[] Players = new String[ Count ];
            int[] Ranks = new int[ Count ];
            long[] Scores = new long[ Count ];

            int Index = 0;

            for ( Score score : Response.getScores() )
            {
                Players[ Index ] = score.getPlayer().getAlias();
                Ranks[ Index ] = score.getRank();
                Scores[ Index ] = score.getScoreValue();
                Index++;
            }

            UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores( Id, Players, Ranks, Scores );
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSReadLeaderboardScoresResponse - FAILURE Error(" + Error + ")");
            UE3JavaApp.NativeCallback_AGCOnReadLeaderboardScores(-1, null, null, null );
        }
    }

    /**
     * Only logs; the game receives no result for a submitted score.
     */
    private void OnAGSSubmitScoreResponse( SubmitScoreResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSSubmitScoreResponse - SUCCESS");
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSSubmitScoreResponse - FAILURE Error(" + Error + ")");
        }
    }

    /**
     * Shared by both overlay variants in ShowLeaderboardUI; it only logs the result.
     */
    private void OnAGSShowLeaderboardUI( RequestResponse Response )
    {
        ErrorCode Error = Response.getError();

        if ( ErrorCode.NONE == Error )
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSShowLeaderboardUI - SUCCESS");
        }
        else
        {
            Logger.LogOut("UE3JavaGameCircle::OnAGSShowLeaderboardUI - FAILURE Error(" + Error + ")");
        }
    }


    /**
     * Created with each instance but forwards to GameCircleSupport, so the connection state always
     * lands on the static instance.
     */
    private AmazonGamesCallback mAGSGameCallback = new AmazonGamesCallback()
    {
        @Override
        public void onServiceReady(AmazonGamesClient GamesClient)
        {
            GameCircleSupport.OnAGSServiceReady( GamesClient );
        }

        @Override
        public void onServiceNotReady(AmazonGamesStatus Reason)
        {
            GameCircleSupport.OnAGSServiceNotReady( Reason );
        }
    };

    /**
     * Deferred unit of work for QueueTask: Execute issues the SDK request, and Cancel reports the
     * failure when the request cannot be made.
     */
    private interface AGSTask
    {
        void Execute();
        void Cancel();
    }

    EnumSet<AmazonGamesFeature> mAGSGameFeatures;

    /**
     * Tasks held while mConnecting is true. QueueTask appends to it, and the service-ready or
     * not-ready handler empties it.
     */
    private List<AGSTask> mAGSTasks = new ArrayList<AGSTask>();

    /**
     * Prepended to integer ids to form service ids; both prefixes are set by Initialize.
     */
    private String mAchievementPrefix = "";
    private String mLeaderboardPrefix = "";

    /**
     * Null until the service reports ready, and null again after OnPause; the request methods
     * treat null as disconnected.
     */
    private AmazonGames mAGSGameClient = null;
    /**
     * Last player profile, set by OnAGSRequestPlayerProfileResponse and used for the alias in
     * single player-score results.
     */
    private Player mAGSPlayer = null;
    /**
     * Last achievement list from the service, replaced on each achievements response.
     */
    private List<Achievement> mAGSAchievements = null;
}
