package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.ISort;

/**
 * Handles the requests on a report's sorts.
 * convertEROMSortToJRCTopNInfo is a plain stand-in: the engine's top-N group info declares no
 * values to fill, so a sort gives no top-N info.
 */
public class SortRequestHandler
{
    public static SortDirection convertEROMSortDirectionToJRCSortDirection(Object direction, IGroupOptions groupOptions)
    {
        return EROMToJRCTypeUtility.convertToJRCSortDirection(direction, groupOptions);
    }

    public static ITopNGroupInfo convertEROMSortToJRCTopNInfo(ReportDocument reportDocument, ISort sort, Object groupOptions)
    {
        return null;
    }
}
