package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.sdk.occa.report.data.IGroupOptions;

public class SortRequestHandler
{
    public static SortDirection convertEROMSortDirectionToJRCSortDirection(Object object, IGroupOptions iGroupOptions) { return null; }
}
