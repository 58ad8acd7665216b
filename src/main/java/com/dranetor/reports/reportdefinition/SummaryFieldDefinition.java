package com.dranetor.reports.reportdefinition;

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
    SummaryFieldDefinition summaryKind;
    DetailValueGridDefinition detailValueGrid;
    int secondGroupLevelForPercentage;

    SummaryFieldDefinition(FieldManagerBase manager)
    {
        super(manager);
    }

    public AreaPair getAreaPair()
    {
        return this.areaPair;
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

    public SummaryFieldDefinition getSummaryKind()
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
