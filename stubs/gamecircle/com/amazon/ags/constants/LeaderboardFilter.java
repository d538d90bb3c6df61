package com.amazon.ags.constants;

/** Stand-in for the GameCircle SDK (no registry serves it): which scores a leaderboard read covers. */
public enum LeaderboardFilter
{
    GLOBAL_ALL_TIME,
    FRIENDS_ALL_TIME
}
