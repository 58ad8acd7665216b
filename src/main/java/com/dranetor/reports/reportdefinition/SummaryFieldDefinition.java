package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.dpom.processingplan.SummaryField;

/**
 * A summary field.
 */
public class SummaryFieldDefinition extends SummaryFieldDefinitionBase
{
    public enum SummaryKind
    {
        ;
        static SummaryKind fromInt(int index)
        {
            return values()[index];
        }
    }

    AreaPair areaPair;
    CrossTabObject crossTabObject;
    SummaryKind summaryKind;
    int referenceN;
    DetailValueGridDefinition detailValueGrid;

    SummaryFieldDefinition(FieldManagerBase manager)
    {
        super(manager);
    }

    SummaryFieldDefinition(FieldManagerBase manager, FieldDefinition summarizedField, SummaryOperation summaryOperation, FieldDefinition secondSummarizedField, int summaryOperationParameter, HierarchicalSummaryType hierarchicalSummaryType, SummaryType summaryType, int secondGroupLevel, AreaPair areaPair)
    {
        super(manager, summarizedField, summaryOperation, secondSummarizedField, summaryOperationParameter, hierarchicalSummaryType, summaryType, secondGroupLevel);
        this.areaPair = areaPair;
    }

    public AreaPair getAreaPair()
    {
        return this.areaPair;
    }

    /**
     * The group level of the area pair that the summary is computed for.
     */
    public int getGroupLevel()
    {
        return this.areaPair == null ? -1 : this.areaPair.getGroupLevel();
    }

    public String getChartExpertForm(boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public CrossTabObject getCrossTabObject()
    {
        return this.crossTabObject;
    }

    public SummaryField getDPOMObject(DPOMCollection dpom)
    {
        // TODO: behaviour
        return null;
    }

    public String getShortestForm()
    {
        // TODO: behaviour
        return null;
    }

    public SummaryKind getSummaryKind()
    {
        return this.summaryKind;
    }

    public void setDetailValueGrid(DetailValueGridDefinition detailvaluegriddefinition)
    {
        this.detailValueGrid = detailvaluegriddefinition;
    }

    public void setSecondGroupLevelForPercentage(int oldSecondLevelForPercentage)
    {
        this.secondGroupLevelForPercentage = oldSecondLevelForPercentage;
    }

    void setupAfterLoading()
    {
        // TODO: behaviour
    }

    public boolean isSummaryField()
    {
        return true;
    }
}
