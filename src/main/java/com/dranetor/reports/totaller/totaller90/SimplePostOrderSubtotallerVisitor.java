/*
 * Walks a subtotaller tree depth first, handling each node only after all of its children and
 * their descendants. Every kind's visit method routes to one private visit, which recurses through
 * each child's accept. Each child therefore still dispatches by its own kind, and the context
 * passes down unchanged. Subclasses supply only handleSubtotaller, and every visit returns null.
 */
package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;

/**
 * Visits subtotallers after their children, handling every kind alike.
 */
public abstract class SimplePostOrderSubtotallerVisitor implements ISubtotallerVisitor<Object, Object>
{
    public abstract void handleSubtotaller(Subtotaller subtotaller) throws TotallerException;

    private Object visit(Subtotaller subtotaller, Object context) throws TotallerException
    {
        // Children are visited in index order; a node with no children is handled at once.
        for (int i = 0; i < subtotaller.getNChildren(); ++i)
        {
            subtotaller.getNthChild(i).accept(this, context);
        }
        // Comes after the loop, so when a node is handled, its whole subtree has already been
        // handled.
        this.handleSubtotaller(subtotaller);
        return null;
    }

    public Object visitGroupSubtotaller(GroupSubtotaller groupSubtotaller, Object context) throws TotallerException
    {
        return this.visit(groupSubtotaller, context);
    }

    public Object visitMergedGroupSubtotaller(MergedGroupSubtotaller mergedGroupSubtotaller, Object context) throws TotallerException
    {
        return this.visit(mergedGroupSubtotaller, context);
    }

    public Object visitOthersGroupSubtotaller(OthersGroupSubtotaller othersGroupSubtotaller, Object context) throws TotallerException
    {
        return this.visit(othersGroupSubtotaller, context);
    }

    public Object visitReportSubtotaller(ReportSubtotaller reportSubtotaller, Object context) throws TotallerException
    {
        return this.visit(reportSubtotaller, context);
    }
}
