package com.jalrolor.reports.commands;

public class ObjectContainer
{
    public static class ObjectOwner
    {
    }

    public boolean isHidden()
    {
        return false;
    }
}
