package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISummaryField;

public class ResultFieldRequestHandler
{
    /**
     * The report's summary in the area pair with the SDK summary's operation, parameter, summarized
     * fields, percentage (over the area of its second group) and hierarchy; the field manager gives
     * the one it holds, or makes and keeps it.
     */
    public static SummaryFieldDefinition getAreaPairSummaryField(AreaPair areaPair, IFieldManager iFieldManager, ISummaryField iSummaryField)
    {
        IField secondField = iSummaryField.getSecondarySummarizedField();
        AreaPair secondaryAreaPair = null;
        if (iSummaryField.isPercentageSummary() && iSummaryField.getSecondGroupForPercentage() instanceof Group)
        {
            secondaryAreaPair = ReportHelper.getGroupAreaPairs(iFieldManager.getReportDefinition())
                .get(((Group) iSummaryField.getSecondGroupForPercentage()).getGroupIndex());
        }
        return (SummaryFieldDefinition) iFieldManager.getSummaryField(
            EROMToJRCTypeUtility.convertToSummaryOperation(iSummaryField.getOperation()), iSummaryField.isPercentageSummary(),
            iSummaryField.getOperationParameter(), iFieldManager.decodeFieldSpec(iSummaryField.getSummarizedField().getFormulaForm()),
            secondField == null ? null : iFieldManager.decodeFieldSpec(secondField.getFormulaForm()), areaPair, secondaryAreaPair,
            iSummaryField.isSummarizedAcrossHierarchy() ? HierarchicalSummaryType.sumAcrossHierarchy : HierarchicalSummaryType.none);
    }
}
