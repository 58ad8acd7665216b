package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

/**
 * The totaller info of an analysis object.
 */
public class AnalysisObjectTotallerInfo extends TotallerInfo
{
}
