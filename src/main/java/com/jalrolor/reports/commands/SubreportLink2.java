package com.jalrolor.reports.commands;

public class SubreportLink2
{
}
