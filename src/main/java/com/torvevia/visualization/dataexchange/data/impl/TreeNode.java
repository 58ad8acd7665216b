package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a tree of labels that a client hands to the visualization engine: its value, its parent and children, and
 * the client's information on it.
 */
public class TreeNode {

    private final Object value;

    private TreeNode parent;

    private final List<TreeNode> children = new ArrayList<TreeNode>();

    private final ClientInfoHolder clientInfo;

    /**
     * A node under the parent, if any.
     */
    public TreeNode(String value, TreeNode parent) {
        this.value = value;
        this.clientInfo = null;
        if (parent != null) {
            parent.addChild(this);
        }
    }

    /**
     * A node under the parent, if any, with one property of client information.
     */
    public TreeNode(String value, TreeNode parent, String key, String property) {
        this.value = value;
        this.clientInfo = new ClientInfoHolder(key, property);
        if (parent != null) {
            parent.addChild(this);
        }
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public TreeNode[] getChildren() {
        return children.toArray(new TreeNode[children.size()]);
    }

    public ClientInfoHolder getClientInfo() {
        return clientInfo;
    }

    /**
     * @return the depth of the node: 0 for a root
     */
    public int getLevel() {
        int level = 0;
        for (TreeNode n = parent; n != null; n = n.parent) {
            level++;
        }
        return level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }
}
