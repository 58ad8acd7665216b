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
    }

    private AreaPair areaPair;
    private CrossTabObject crossTabObject;
    private SummaryFieldDefinition summaryKind;
    private DetailValueGridDefinition detailValueGrid;
    private int secondGroupLevelForPercentage;

    SummaryFieldDefinition(FieldManagerBase manager)
    {
    }

    public AreaPair getAreaPair()
    {
        return this.areaPair;
    }

    public boolean getChartExpertForm(boolean flag)
    {
        // TODO: behaviour
        return false;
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

    void getShortForm()
    {
        // TODO: behaviour
    }

    public void getShortestForm()
    {
        // TODO: behaviour
    }

    public SummaryFieldDefinition getSummaryKind()
    {
        return this.summaryKind;
    }

    void setDetailValueGrid(DetailValueGridDefinition detailvaluegriddefinition)
    {
        this.detailValueGrid = detailvaluegriddefinition;
    }

    void setSecondGroupLevelForPercentage(int oldSecondLevelForPercentage)
    {
        this.secondGroupLevelForPercentage = oldSecondLevelForPercentage;
    }

    void setupAfterLoading()
    {
        // TODO: behaviour
    }
}
