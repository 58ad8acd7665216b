package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;

/**
 * The subtotaller of the whole report: the root of the group tree, at level 0.
 */
public class ReportSubtotaller extends Subtotaller
{
    ReportSubtotaller(Totaller totaller)
    {
        super(null);
        this.totaller = totaller;
        this.groupLevel = 0;
        this.initialize();
    }

    protected SubgroupNode getThisSubgroupNode()
    {
        return null;
    }

    public <T, R> R accept(ISubtotallerVisitor<T, R> visitor, T visitorContextObject) throws TotallerException
    {
        return visitor.visitReportSubtotaller(this, visitorContextObject);
    }
}
