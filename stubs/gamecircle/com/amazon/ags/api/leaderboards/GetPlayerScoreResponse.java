package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): the signed-in player's rank and best
 * score; rank 0 and score 0 while the player has none.
 */
public class GetPlayerScoreResponse extends RequestResponse
{
    private final int mRank;
    private final long mScoreValue;

    public GetPlayerScoreResponse( ErrorCode Error, int Rank, long ScoreValue, Object... UserData )
    {
        super( Error, UserData );
        mRank = Rank;
        mScoreValue = ScoreValue;
    }

    public int getRank()
    {
        return mRank;
    }

    public long getScoreValue()
    {
        return mScoreValue;
    }
}
