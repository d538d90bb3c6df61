/*
 * Unlike the GameCircle SDK, whose calls also take user data that is returned in the response,
 * these methods take none, so each response here carries an empty user-data array.
 */
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.player.PlayerClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): the game's achievements, set up through
 * addAchievement, and the signed-in player's progress. The overlay draws nothing.
 */
public class AchievementsClient
{
    private final PlayerClient mPlayerClient;
    private final Map<String, Achievement> mAchievements = new LinkedHashMap<String, Achievement>();

    public AchievementsClient( PlayerClient Players )
    {
        mPlayerClient = Players;
    }

    /** Stand-in call: defines one of the game's achievements, locked. */
    public void addAchievement( String Id, String Title, String Description, int PointValue, boolean Hidden )
    {
        mAchievements.put( Id, new Achievement( Id, Title, Description, PointValue, Hidden ) );
    }

    public AGResponseHandle<GetAchievementsResponse> getAchievements()
    {
        ErrorCode Error = mPlayerClient.isSignedIn() ? ErrorCode.NONE : ErrorCode.NOT_SIGNED_IN;
        return new AGResponseHandle<GetAchievementsResponse>( new GetAchievementsResponse( Error, new ArrayList<Achievement>( mAchievements.values() ) ) );
    }

    public AGResponseHandle<UpdateProgressResponse> updateProgress( String Id, float PercentComplete )
    {
        Achievement Info = mAchievements.get( Id );
        ErrorCode Error = Info == null ? ErrorCode.UNKNOWN_ID : mPlayerClient.isSignedIn() ? ErrorCode.NONE : ErrorCode.NOT_SIGNED_IN;

        if ( Error == ErrorCode.NONE )
        {
            Info.UpdateProgress( PercentComplete );
        }

        return new AGResponseHandle<UpdateProgressResponse>( new UpdateProgressResponse( Error ) );
    }

    public AGResponseHandle<RequestResponse> showAchievementsOverlay()
    {
        return new AGResponseHandle<RequestResponse>( new RequestResponse( ErrorCode.NONE ) );
    }
}
