package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

/** Stand-in for the GameCircle SDK (no registry serves it): the game's achievements, or an error. */
public class GetAchievementsResponse extends RequestResponse
{
    private final List<Achievement> mAchievements;

    public GetAchievementsResponse( ErrorCode Error, List<Achievement> Achievements )
    {
        super( Error );
        mAchievements = Achievements;
    }

    public List<Achievement> getAchievementsList()
    {
        return mAchievements;
    }
}
