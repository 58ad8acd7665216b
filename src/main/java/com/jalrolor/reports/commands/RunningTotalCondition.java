package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.InputStreamReader2;

public class RunningTotalCondition
{
    public void read(InputStreamReader2 inputStreamReader2, FieldManager fieldManager)
    {
    }
}
