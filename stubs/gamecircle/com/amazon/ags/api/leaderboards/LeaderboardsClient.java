package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.player.Player;
import com.amazon.ags.api.player.PlayerClient;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): the game's leaderboards, set up through
 * addLeaderboard and addScore, each keeping every player's best score. Higher scores rank first,
 * from rank 1. Every player counts as a friend, so the filter selects nothing. The overlays draw
 * nothing.
 */
public class LeaderboardsClient
{
    private final PlayerClient mPlayerClient;
    private final Map<String, Map<Player, Long>> mLeaderboards = new HashMap<String, Map<Player, Long>>();

    public LeaderboardsClient( PlayerClient Players )
    {
        mPlayerClient = Players;
    }

    /** Stand-in call: defines one of the game's leaderboards, empty. */
    public void addLeaderboard( String Id )
    {
        mLeaderboards.put( Id, new LinkedHashMap<Player, Long>() );
    }

    /** Stand-in call: a score by any player; the player's best one is kept. */
    public void addScore( String Id, Player Who, long ScoreValue )
    {
        mLeaderboards.get( Id ).merge( Who, ScoreValue, Math::max );
    }

    public AGResponseHandle<SubmitScoreResponse> submitScore( String Id, long ScoreValue )
    {
        ErrorCode Error = CheckRequest( Id, true );

        if ( Error == ErrorCode.NONE )
        {
            addScore( Id, mPlayerClient.getSignedInPlayer(), ScoreValue );
        }

        return new AGResponseHandle<SubmitScoreResponse>( new SubmitScoreResponse( Error ) );
    }

    public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore( String Id, LeaderboardFilter Filter, Object... UserData )
    {
        ErrorCode Error = CheckRequest( Id, true );
        int Rank = 0;
        long ScoreValue = 0;

        if ( Error == ErrorCode.NONE )
        {
            for ( Score Entry : Ranked( Id ) )
            {
                if ( Entry.getPlayer() == mPlayerClient.getSignedInPlayer() )
                {
                    Rank = Entry.getRank();
                    ScoreValue = Entry.getScoreValue();
                }
            }
        }

        return new AGResponseHandle<GetPlayerScoreResponse>( new GetPlayerScoreResponse( Error, Rank, ScoreValue, UserData ) );
    }

    /** Count scores from rank Start on; a Count of 0 gives the whole list. */
    public AGResponseHandle<GetScoresResponse> getScores( String Id, LeaderboardFilter Filter, int Start, int Count, Object... UserData )
    {
        ErrorCode Error = CheckRequest( Id, false );
        List<Score> Window = new ArrayList<Score>();

        if ( Error == ErrorCode.NONE )
        {
            for ( Score Entry : Ranked( Id ) )
            {
                if ( Count == 0 || ( Entry.getRank() >= Start && Entry.getRank() < Start + Count ) )
                {
                    Window.add( Entry );
                }
            }
        }

        return new AGResponseHandle<GetScoresResponse>( new GetScoresResponse( Error, Window, UserData ) );
    }

    /**
     * Id is ignored here and the all-leaderboards answer comes back; the SDK opens the overlay of
     * that one leaderboard.
     */
    public AGResponseHandle<RequestResponse> showLeaderboardOverlay( String Id )
    {
        return showLeaderboardsOverlay();
    }

    public AGResponseHandle<RequestResponse> showLeaderboardsOverlay()
    {
        return new AGResponseHandle<RequestResponse>( new RequestResponse( ErrorCode.NONE ) );
    }

    private ErrorCode CheckRequest( String Id, boolean NeedsPlayer )
    {
        if ( !mLeaderboards.containsKey( Id ) )
        {
            return ErrorCode.UNKNOWN_ID;
        }

        return NeedsPlayer && !mPlayerClient.isSignedIn() ? ErrorCode.NOT_SIGNED_IN : ErrorCode.NONE;
    }

    private List<Score> Ranked( String Id )
    {
        List<Map.Entry<Player, Long>> Best = new ArrayList<Map.Entry<Player, Long>>( mLeaderboards.get( Id ).entrySet() );
        Best.sort( Map.Entry.<Player, Long>comparingByValue().reversed() );

        List<Score> Result = new ArrayList<Score>();

        for ( Map.Entry<Player, Long> Entry : Best )
        {
            Result.add( new Score( Entry.getKey(), Result.size() + 1, Entry.getValue() ) );
        }

        return Result;
    }
}
