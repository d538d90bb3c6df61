package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

/** Stand-in for the GameCircle SDK (no registry serves it): the answer to a submitted score. */
public class SubmitScoreResponse extends RequestResponse
{
    public SubmitScoreResponse( ErrorCode Error )
    {
        super( Error );
    }
}
