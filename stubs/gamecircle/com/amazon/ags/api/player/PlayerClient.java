package com.amazon.ags.api.player;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): who is signed in. The player of the
 * sign-in page is set up through setSignInPagePlayer; signOut stands in for the player signing out.
 */
public class PlayerClient
{
    private Player mSignInPagePlayer = null;
    private Player mSignedIn = null;
    private AGSignedInListener mListener = null;

    /** Stand-in call: the player who signs in when the sign-in page is shown. */
    public void setSignInPagePlayer( Player PagePlayer )
    {
        mSignInPagePlayer = PagePlayer;
    }

    /** Shows the sign-in page; without a player set up for it, nobody signs in. */
    public ErrorCode signInFromPage()
    {
        if ( mSignInPagePlayer == null )
        {
            return ErrorCode.NOT_SIGNED_IN;
        }

        SetSignedIn( mSignInPagePlayer );
        return ErrorCode.NONE;
    }

    /** Stand-in call: the signed-in player signs out. */
    public void signOut()
    {
        SetSignedIn( null );
    }

    public Player getSignedInPlayer()
    {
        return mSignedIn;
    }

    public boolean isSignedIn()
    {
        return mSignedIn != null;
    }

    public AGResponseHandle<RequestPlayerResponse> getLocalPlayer()
    {
        return new AGResponseHandle<RequestPlayerResponse>( new RequestPlayerResponse( isSignedIn() ? ErrorCode.NONE : ErrorCode.NOT_SIGNED_IN, mSignedIn ) );
    }

    public void setSignedInListener( AGSignedInListener Listener )
    {
        mListener = Listener;
    }

    private void SetSignedIn( Player SignedIn )
    {
        boolean Changed = SignedIn != mSignedIn;
        mSignedIn = SignedIn;

        if ( Changed && mListener != null )
        {
            mListener.onSignedInStateChange( isSignedIn() );
        }
    }
}
