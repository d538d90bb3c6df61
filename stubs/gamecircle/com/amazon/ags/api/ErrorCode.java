package com.amazon.ags.api;

/** Stand-in for the GameCircle SDK (no registry serves it): the error a response carries. */
public enum ErrorCode
{
    NONE,
    UNKNOWN_ID,
    NOT_SIGNED_IN
}
