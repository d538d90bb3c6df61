package com.amazon.ags.api.player;

/** Stand-in for the GameCircle SDK (no registry serves it): a player of the service. */
public class Player
{
    private final String mPlayerId;
    private final String mAlias;

    public Player( String PlayerId, String Alias )
    {
        mPlayerId = PlayerId;
        mAlias = Alias;
    }

    public String getPlayerId()
    {
        return mPlayerId;
    }

    public String getAlias()
    {
        return mAlias;
    }
}
