package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.jdbinterface.common.SideOfNode;
import java.util.ArrayList;
import java.util.List;

/**
 * The joins of a query's tables as a tree: a leaf is a table; an inner node joins the tables of
 * its left side with those of its right side by its join type, on links that each compare a
 * field of one side with a field of the other.
 */
public class JoinNode implements IJoinNode, Cloneable
{
    private ITable table;

    private JoinNode left;

    private JoinNode right;

    private IDFTableJoin.JoinType joinType;

    private List<Link> links = new ArrayList<Link>();

    /** A link of the join: two fields and the operator that compares them. */
    private static class Link
    {
        final IField fromField;

        final IField toField;

        final IDFFieldLink.LinkType linkType;

        Link(IField fromField, IField toField, IDFFieldLink.LinkType linkType)
        {
            this.fromField = fromField;
            this.toField = toField;
            this.linkType = linkType;
        }
    }

    /** The leaf of the table. */
    public JoinNode(ITable table)
    {
        this.table = table;
    }

    /** The join of the two sides; its links are added with addLink. */
    public JoinNode(JoinNode left, JoinNode right, IDFTableJoin.JoinType joinType)
    {
        this.left = left;
        this.right = right;
        this.joinType = joinType;
    }

    /** Links a field of one side to a field of the other by the operator. */
    public void addLink(IField fromField, IField toField, IDFFieldLink.LinkType linkType)
    {
        this.links.add(new Link(fromField, toField, linkType));
    }

    /** A copy of the node with its own list of links; the sides are shared. */
    @Override
    public Object clone()
    {
        try
        {
            JoinNode copy = (JoinNode) super.clone();
            copy.links = new ArrayList<Link>(this.links);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds the tables of the node's sides to the list, each once, and returns the list.
     */
    public Object addTables(SideOfNode sideOfNode, ArrayList<ITable> arrayList)
    {
        if (this.table != null)
        {
            if (!arrayList.contains(this.table))
            {
                arrayList.add(this.table);
            }
        }
        else
        {
            this.left.addTables(sideOfNode, arrayList);
            this.right.addTables(sideOfNode, arrayList);
        }
        return arrayList;
    }

    /** The tree as the driver takes it; null for no joins. */
    public static com.torvevia.reports.jdbinterface.common.JoinNode buildJDBJoinTree(IJoinNode joinNode)
    {
        if (joinNode == null)
        {
            return null;
        }
        JoinNode node = (JoinNode) joinNode;
        com.torvevia.reports.jdbinterface.common.JoinNode jdbNode = new com.torvevia.reports.jdbinterface.common.JoinNode();
        if (node.table != null)
        {
            jdbNode.tableInfo = node.table.GetInfo();
            return jdbNode;
        }
        jdbNode.left = buildJDBJoinTree(node.left);
        jdbNode.right = buildJDBJoinTree(node.right);
        jdbNode.joinType = node.joinType;
        for (Link link : node.links)
        {
            com.torvevia.reports.jdbinterface.common.JoinNode.Link jdbLink = new com.torvevia.reports.jdbinterface.common.JoinNode.Link();
            jdbLink.fromField = link.fromField.GetInfo();
            jdbLink.toField = link.toField.GetInfo();
            jdbLink.linkType = link.linkType;
            jdbNode.links.add(jdbLink);
        }
        return jdbNode;
    }
}
