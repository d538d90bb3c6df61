package com.amazon.ags.api;

/** Stand-in for the GameCircle SDK (no registry serves it): what a request calls back with its response. */
public interface AGResponseCallback<T>
{
    void onComplete( T Response );
}
