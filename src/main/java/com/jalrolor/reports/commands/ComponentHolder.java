package com.jalrolor.reports.commands;

import com.businessobjects12.reports.crprompting.xiobjectmodel.Prompts;

public interface ComponentHolder
{
    Prompts getParts();
}
