package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): a response with its error and the user
 * data that the request passed along.
 */
public class RequestResponse
{
    private final ErrorCode mError;
    private final Object[] mUserData;

    public RequestResponse( ErrorCode Error, Object... UserData )
    {
        mError = Error;
        mUserData = UserData;
    }

    public ErrorCode getError()
    {
        return mError;
    }

    public Object[] getUserData()
    {
        return mUserData;
    }
}
