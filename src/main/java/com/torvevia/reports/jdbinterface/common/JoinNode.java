package com.torvevia.reports.jdbinterface.common;

import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.ArrayList;
import java.util.List;

/**
 * The joins of a query as a driver takes them: a leaf is a table; an inner node joins the tables
 * of its left side with those of its right side by its join type, on its links. Each link
 * compares a field of one side with a field of the other.
 */
public class JoinNode
{
    public static class Link
    {
        public FieldInfo fromField = null;
        public FieldInfo toField = null;
        public IDFFieldLink.LinkType linkType = IDFFieldLink.LinkType.Equal;
    }

    public TableInfo tableInfo = null;
    public JoinNode left = null;
    public JoinNode right = null;
    public IDFTableJoin.JoinType joinType = null;
    public final List<Link> links = new ArrayList<Link>();
}
