/*
 * Plain record, fields only; arrays of it go to the engine through
 * NativeCallback_AGCOnReadAchievements.
 */
package com.velvania.goatcore;

/**
 * One achievement as the engine reads it. The date fields stay 0 while the achievement is locked.
 */
public class UE3Achievement
{
    public int Id;
    public String Name;
    public String Description;
    public int Points;
    public boolean IsSecret;
    public boolean WasAchievedOnline;
    /**
     * Holds Calendar.MONTH, as the tests check it, so January is 0.
     */
    public int MonthEarned;
    public int DayEarned;
    public int YearEarned;
    public int DayOfWeekEarned;
}
