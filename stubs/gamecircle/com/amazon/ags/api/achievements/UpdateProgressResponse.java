package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

/** Stand-in for the GameCircle SDK (no registry serves it): the answer to a progress update. */
public class UpdateProgressResponse extends RequestResponse
{
    public UpdateProgressResponse( ErrorCode Error )
    {
        super( Error );
    }
}
