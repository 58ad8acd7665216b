package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;

public class SubreportLink2
{
    public Object findLink(IDFFieldLink iDFFieldLink)
    {
        return null;
    }
}
