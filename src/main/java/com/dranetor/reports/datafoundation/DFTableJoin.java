package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.ArrayList;
import java.util.List;

/**
 * A join of two tables of a data foundation: the source and destination tables, which side must
 * hold a matching record, the kind of join, and the field links it joins on, in order.
 */
public class DFTableJoin implements IDFMTableJoin
{
    private IDFTable srcTable;

    private IDFTable destTable;

    private IDFTableJoin.EnforceType enforceType;

    private IDFTableJoin.JoinType joinType;

    private final List<IDFFieldLink> fieldLinks = new ArrayList<IDFFieldLink>();

    public DFTableJoin()
    {
    }

    public DFTableJoin(IDFTable srcTable, IDFTable destTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
    {
        this.srcTable = srcTable;
        this.destTable = destTable;
        this.enforceType = enforceType;
        this.joinType = joinType;
    }

    public void addFieldLink(DFFieldLink fieldLink)
    {
        this.fieldLinks.add(fieldLink);
    }

    /** The field links, live: links are added and removed through the join. */
    public List<IDFFieldLink> getFieldLinks()
    {
        return this.fieldLinks;
    }

    public IDFTableJoin.JoinType getJoinType()
    {
        return this.joinType;
    }

    public void removeFieldLink(IDFFieldLink fieldLink)
    {
        this.fieldLinks.remove(fieldLink);
    }

    public void removeFieldLink(IDFMFieldLink fieldLink)
    {
        this.fieldLinks.remove(fieldLink);
    }

    public void setEnforceType(IDFTableJoin.EnforceType enforceType)
    {
        this.enforceType = enforceType;
    }

    public void setJoinType(IDFTableJoin.JoinType joinType)
    {
        this.joinType = joinType;
    }

    public void setDestTable(Object destTable)
    {
        this.destTable = (IDFTable) destTable;
    }

    public void setSrcTable(Object srcTable)
    {
        this.srcTable = (IDFTable) srcTable;
    }

    public IDFTable getSrcTable()
    {
        return this.srcTable;
    }

    public IDFTable getDestTable()
    {
        return this.destTable;
    }

    public IDFTableJoin.EnforceType getEnforceType()
    {
        return this.enforceType;
    }

    /** Adds a link of the two fields; the link is given back. */
    public IDFFieldLink createFieldLink(IDFField srcField, IDFField destField, IDFFieldLink.LinkType linkType)
    {
        DFFieldLink link = new DFFieldLink(srcField, destField, linkType);
        this.fieldLinks.add(link);
        return link;
    }
}
