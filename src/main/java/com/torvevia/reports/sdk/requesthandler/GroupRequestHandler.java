package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.IGroup;
import java.util.Locale;

/**
 * Handles the requests on a report's groups.
 * getGroupOptionsDescription is a plain stand-in: the engine's group options description holds
 * only what its caller sets on it (direction, top-N), so the description starts empty.
 */
public class GroupRequestHandler
{
    public static GroupOptionsDescription getGroupOptionsDescription(ReportDocument reportDocument, IGroup group, IGroupOptions groupOptions, Locale locale)
    {
        return new GroupOptionsDescription();
    }
}
