package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMFieldLink;

/**
 * A link of a table join: a field of the source table, a field of the destination table, and the
 * operator that compares them.
 */
public class DFFieldLink implements IDFMFieldLink
{
    private IDFField srcField;

    private IDFField destField;

    private IDFFieldLink.LinkType linkType;

    public DFFieldLink()
    {
    }

    public DFFieldLink(IDFField srcField, IDFField destField, IDFFieldLink.LinkType linkType)
    {
        this.srcField = srcField;
        this.destField = destField;
        this.linkType = linkType;
    }

    public IDFField getSrcField()
    {
        return this.srcField;
    }

    public IDFField getDestField()
    {
        return this.destField;
    }

    public IDFFieldLink.LinkType getLinkType()
    {
        return this.linkType;
    }

    public void setSrcField(IDFField srcField)
    {
        this.srcField = srcField;
    }

    public void setDestField(IDFField destField)
    {
        this.destField = destField;
    }
}
