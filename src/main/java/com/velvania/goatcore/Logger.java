/*
 * Sends each message to Android's log at info level, always under the tag "UE3".
 */
package com.velvania.goatcore;

import android.util.Log;

/**
 * The project's log line, to Android's log.
 */
public class Logger
{
    private static final String TAG = "UE3";

    public static void LogOut( String Message )
    {
        Log.i( TAG, Message );
    }
}
