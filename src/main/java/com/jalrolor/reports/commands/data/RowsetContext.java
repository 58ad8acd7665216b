package com.jalrolor.reports.commands.data;

public class RowsetContext
{
}
