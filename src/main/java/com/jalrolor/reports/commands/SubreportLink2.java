package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;

/**
 * A subreport's set of links, as the link validators take it; SubreportLinkList is the set a
 * subreport object keeps.
 */
public class SubreportLink2 extends LinkSet
{
    public ParameterLink findLink(IDFFieldLink iDFFieldLink)
    {
        return null;
    }
}
