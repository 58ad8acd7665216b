package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveReader;
import com.torvevia.reports.jdbinterface.common.RangeInfo;
import java.util.List;

/**
 * A record filter of a query: a leaf lets a field's records through when the field's value lies
 * in one of its ranges; an inner node joins two filters with and or or. jdbRangeInfoNode is the
 * same tree as the driver takes it.
 */
public class RangeInfoNode implements Cloneable
{
    public com.torvevia.reports.jdbinterface.common.RangeInfoNode jdbRangeInfoNode;

    private IField field;

    private RangeInfoNode left;

    private RangeInfoNode right;

    /** The filter on the field: its value lies in one of the ranges. */
    public RangeInfoNode(IField field, RangeInfo... ranges)
    {
        this.field = field;
        this.jdbRangeInfoNode = new com.torvevia.reports.jdbinterface.common.RangeInfoNode();
        this.jdbRangeInfoNode.nodeType = com.torvevia.reports.jdbinterface.common.RangeInfoNode.NodeType.range;
        this.jdbRangeInfoNode.fieldInfo = field.GetInfo();
        for (RangeInfo range : ranges)
        {
            this.jdbRangeInfoNode.ranges.add(range);
        }
    }

    /** Both filters (and) or either (or), as nodeType says. */
    public RangeInfoNode(com.torvevia.reports.jdbinterface.common.RangeInfoNode.NodeType nodeType, RangeInfoNode left, RangeInfoNode right)
    {
        this.left = left;
        this.right = right;
        this.jdbRangeInfoNode = new com.torvevia.reports.jdbinterface.common.RangeInfoNode();
        this.jdbRangeInfoNode.nodeType = nodeType;
        this.jdbRangeInfoNode.left = left.jdbRangeInfoNode;
        this.jdbRangeInfoNode.right = right.jdbRangeInfoNode;
    }

    /** A copy of the node; the driver's range tree it holds is shared. */
    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds the fields that the filter tests to the list, each once; a null filter adds none.
     */
    public static void GetRangeInfoFields(RangeInfoNode rangeInfoNode, List<IField> list, boolean flag)
    {
        if (rangeInfoNode == null)
        {
            return;
        }
        if (rangeInfoNode.field != null && !list.contains(rangeInfoNode.field))
        {
            list.add(rangeInfoNode.field);
        }
        GetRangeInfoFields(rangeInfoNode.left, list, flag);
        GetRangeInfoFields(rangeInfoNode.right, list, flag);
    }

    /**
     * A plain stand-in for the query engine's archive of a record filter, which is not here: it
     * stores nothing.
     */
    public static Object StoreRangeInfoNode(RangeInfoNode rangeInfoNode, SaveState saveState, Object recordType)
    {
        return null;
    }

    /**
     * A plain stand-in for the query engine's archive of a record filter, which is not here: it
     * reads nothing and gives none.
     */
    public static RangeInfoNode LoadRangeInfoNode(ISession session, LoadState loadState, QueryArchiveReader archive, Object recordType)
    {
        return null;
    }
}
