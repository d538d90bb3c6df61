package com.amazon.ags.api;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.PlayerClient;

/** Stand-in for the GameCircle SDK (no registry serves it): a connected games client. */
public interface AmazonGames
{
    AchievementsClient getAchievementsClient();

    LeaderboardsClient getLeaderboardsClient();

    PlayerClient getPlayerClient();

    AGResponseHandle<RequestResponse> showSignInPage();
}
