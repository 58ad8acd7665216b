package com.jalrolor.reports.commands;

/**
 * The links of one subreport to its parent report, as the subreport's object keeps them.
 */
public class SubreportLinks
{
    private final SubreportLinkList links;

    SubreportLinks(SubreportLinkList links)
    {
        this.links = links;
    }

    public int getLinkCount()
    {
        return this.links.getCount();
    }

    public SubreportLink getLink(int value)
    {
        return this.links.getLink(value);
    }
}
