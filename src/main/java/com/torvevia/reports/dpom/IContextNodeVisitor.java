package com.torvevia.reports.dpom;

import com.dranetor.reports.common.CrystalException;

/**
 * Visits the nodes of a group tree: onNodePre before a node's children, onNodePost after them.
 */
public interface IContextNodeVisitor
{
    void onNodePre(IContextNode node) throws CrystalException;
    void onNodePost(IContextNode node) throws CrystalException;
}
