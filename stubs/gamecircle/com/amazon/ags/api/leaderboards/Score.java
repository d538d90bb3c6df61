package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.player.Player;

/** Stand-in for the GameCircle SDK (no registry serves it): a player's best score and its rank. */
public class Score
{
    private final Player mPlayer;
    private final int mRank;
    private final long mScoreValue;

    Score( Player Who, int Rank, long ScoreValue )
    {
        mPlayer = Who;
        mRank = Rank;
        mScoreValue = ScoreValue;
    }

    public Player getPlayer()
    {
        return mPlayer;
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
