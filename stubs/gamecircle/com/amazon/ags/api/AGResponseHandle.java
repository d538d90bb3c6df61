package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK (no registry serves it): a request's pending answer. The
 * in-memory service answers at once, so the callback runs as soon as it is set.
 */
public class AGResponseHandle<T>
{
    private final T mResponse;

    public AGResponseHandle( T Response )
    {
        mResponse = Response;
    }

    public void setCallback( AGResponseCallback<T> Callback )
    {
        Callback.onComplete( mResponse );
    }
}
