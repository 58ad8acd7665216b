package com.torvevia.reports.dpom;

import com.dranetor.reports.common.CrystalException;

/**
 * A visitor that does nothing at each node; subclasses override the visits they need.
 */
public class ContextNodeVisitorAdapter implements IContextNodeVisitor
{
    public void onNodePre(IContextNode node) throws CrystalException
    {
    }

    public void onNodePost(IContextNode node) throws CrystalException
    {
    }
}
