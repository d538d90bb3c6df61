package com.amazon.ags.api;

/** Stand-in for the GameCircle SDK (no registry serves it): the answer to AmazonGamesClient.initialize. */
public interface AmazonGamesCallback
{
    void onServiceReady( AmazonGamesClient GamesClient );

    void onServiceNotReady( AmazonGamesStatus Reason );
}
