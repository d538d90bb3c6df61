package com.amazon.ags.api.player;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

/** Stand-in for the GameCircle SDK (no registry serves it): the signed-in player, or an error. */
public class RequestPlayerResponse extends RequestResponse
{
    private final Player mPlayer;

    public RequestPlayerResponse( ErrorCode Error, Player SignedIn )
    {
        super( Error );
        mPlayer = SignedIn;
    }

    public Player getPlayer()
    {
        return mPlayer;
    }
}
