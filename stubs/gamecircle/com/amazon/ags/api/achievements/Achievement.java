package com.amazon.ags.api.achievements;

import java.util.Date;

/** Stand-in for the GameCircle SDK (no registry serves it): one of the game's achievements. */
public class Achievement
{
    private final String mId;
    private final String mTitle;
    private final String mDescription;
    private final int mPointValue;
    private final boolean mHidden;
    private Date mDateUnlocked = null;

    Achievement( String Id, String Title, String Description, int PointValue, boolean Hidden )
    {
        mId = Id;
        mTitle = Title;
        mDescription = Description;
        mPointValue = PointValue;
        mHidden = Hidden;
    }

    /** Progress of 100 percent or more unlocks the achievement, dated now. */
    void UpdateProgress( float PercentComplete )
    {
        // Progress below 100 is dropped here, unlike the SDK's Achievement, which reports it
        // through getProgress.
        if ( PercentComplete >= 100.0f && mDateUnlocked == null )
        {
            mDateUnlocked = new Date();
        }
    }

    public String getId()
    {
        return mId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public int getPointValue()
    {
        return mPointValue;
    }

    public boolean isHidden()
    {
        return mHidden;
    }

    public boolean isUnlocked()
    {
        return mDateUnlocked != null;
    }

    public Date getDateUnlocked()
    {
        return mDateUnlocked;
    }
}
