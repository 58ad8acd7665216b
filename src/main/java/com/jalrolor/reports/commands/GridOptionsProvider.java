package com.jalrolor.reports.commands;

public class GridOptionsProvider
{
    public void getGridOptions()
    {
    }
}
