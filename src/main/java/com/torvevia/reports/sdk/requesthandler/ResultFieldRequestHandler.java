package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.ISummaryField;

public class ResultFieldRequestHandler
{
    public static SummaryFieldDefinition getAreaPairSummaryField(AreaPair areaPair, IFieldManager iFieldManager, ISummaryField iSummaryField) { return null; }
}
