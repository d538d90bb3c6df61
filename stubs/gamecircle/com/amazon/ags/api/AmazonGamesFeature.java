package com.amazon.ags.api;

/** Stand-in for the GameCircle SDK (no registry serves it): the features a game asks for on connect. */
public enum AmazonGamesFeature
{
    Achievements,
    Leaderboards
}
