package com.amazon.ags.api.player;

/** Stand-in for the GameCircle SDK (no registry serves it): told when the player signs in or out. */
public interface AGSignedInListener
{
    void onSignedInStateChange( boolean IsSignedIn );
}
