package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

/** Stand-in for the GameCircle SDK (no registry serves it): a range of scores in rank order. */
public class GetScoresResponse extends RequestResponse
{
    private final List<Score> mScores;

    public GetScoresResponse( ErrorCode Error, List<Score> Scores, Object... UserData )
    {
        super( Error, UserData );
        mScores = Scores;
    }

    public int getNumScores()
    {
        return mScores.size();
    }

    public List<Score> getScores()
    {
        return mScores;
    }
}
