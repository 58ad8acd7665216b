package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * The report's nodes; a node's index is its position in the node list, and the summary context
 * maps nodes to indexes and back through it.
 */
public class ReportTree
{
    private final NodeList nodes = new NodeList();

    public NodeList getNodeList()
    {
        return this.nodes;
    }

    public static class NodeList
    {
        private final List<ReportNode> nodes = new ArrayList<ReportNode>();

        /**
         * -1 for a node the list does not hold.
         */
        public int findIndex(ReportNode node)
        {
            return this.nodes.indexOf(node);
        }

        public ReportNode getNodeAt(int index)
        {
            return this.nodes.get(index);
        }
    }
}
