package com.jalrolor.reports.commands;

public class GroupManager
{
    public void remove(CrossTab crossTab)
    {
    }
}
