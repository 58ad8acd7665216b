package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.totaller.ITotaller;

public class Context
{
    public GroupPath getGroupPath(ITotaller iTotaller) { return null; }
    public String getID() { return null; }
    public Context getInnermostGroupContext() { return null; }
}
