package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ObjectMatcher;
import com.jalrolor.reports.core.ReportSource;

/**
 * Command on a cross tab object that matches report objects by the
 * cross tab's name. Its content modification does nothing.
 */
public final class AggregateCrossTabObjectCommand 
        extends StreamModificationCommand
        implements ObjectMatcher
{
    private String targetName;
    public static AggregateCrossTabObjectCommand create(CrossTab crossTab)
    {
        return new AggregateCrossTabObjectCommand(crossTab);
    }

    private AggregateCrossTabObjectCommand(CrossTab crossTab)
    {
        super(crossTab.getReportPart().getReportDocument(), "AggregateCrossTabObjectCommand",
                crossTab, true);
        // The name is captured once, so renaming the cross tab later does not change what matches.
        this.targetName = crossTab.getName();        
    }

    public boolean matches(Object obj)
    {
        // Null and objects that are not ReportObject2 never match.
        if (obj != null && obj instanceof ReportObject2)
        {
            ReportObject2 reportObject = (ReportObject2) obj;
            String candidateName = reportObject.getName();
            // match on the object's own name
            if (candidateName != null && candidateName.equals(targetName))
            {
                return true;
            }
            // match on the name of the containing object
            if (reportObject.isInSection())
            {
                // For an object in a section, the container's name must not be null, since equals
                // is called on it.
                if (reportObject.getContainer().getName().equals(targetName))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public final void modifyContent() throws ReportSource
    {
    }
}
