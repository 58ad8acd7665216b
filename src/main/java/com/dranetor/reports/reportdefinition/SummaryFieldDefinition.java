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
        areaPair;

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
        this.summaryKind = SummaryKind.areaPair;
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
        // A value that a chart takes once for each group is the summarized field itself, not its
        // summary.
        if (flag && this.getSummarizedField() != null)
        {
            return this.getSummarizedField().getFormulaForm();
        }
        return this.getFormulaForm();
    }

    /**
     * A summary of an area pair is named as formulas name it: the operation and its fields, the
     * field that its group groups on, for a percentage the field of the group that it is a
     * percentage of, and the closing parenthesis, as in "Sum ({@Amount}, {@Region})" or
     * "PercentOfSum ({@Amount}, {@Region}, {@Country})"; a summary of the whole report names no
     * group.
     */
    public String getFormulaForm()
    {
        String formulaForm = super.getFormulaForm();
        if (this.crossTabObject != null || formulaForm.length() == 0)
        {
            return formulaForm;
        }
        StringBuilder form = new StringBuilder(this.isPercentageSummary() ? "PercentOf" + formulaForm : formulaForm);
        if (this.areaPair instanceof AreaPair.GroupAreaPair)
        {
            form.append(", ").append(((AreaPair.GroupAreaPair) this.areaPair).getGroupOptions().getConditionField().getFormulaForm());
            if (this.isPercentageSummary() && this.secondGroupLevelForPercentage > 0)
            {
                AreaPair.GroupAreaPair percentageGroup = ReportHelper.getGroupAreaPairs(this.getFieldManager().getReportDefinition()).get(this.secondGroupLevelForPercentage - 1);
                form.append(", ").append(percentageGroup.getGroupOptions().getConditionField().getFormulaForm());
            }
        }
        return form.append(")").toString();
    }

    public CrossTabObject getCrossTabObject()
    {
        return this.crossTabObject;
    }

    public SummaryField getDPOMObject(DPOMCollection dpom)
    {
        // The summary's field of the processing plan, which stands for it from then on.
        SummaryField summaryField = new SummaryField(this);
        this.setDPOMObject(summaryField);
        return summaryField;
    }

    public String getShortestForm()
    {
        // The operation's name, as the formula form begins with it, and the summarized field's short
        // form: "Sum of Orders.Amount".
        String formulaForm = this.getFormulaForm();
        int open = formulaForm == null ? -1 : formulaForm.indexOf('(');
        if (open <= 0 || this.getSummarizedField() == null)
        {
            return this.getShortForm();
        }
        return formulaForm.substring(0, open).trim() + " of " + this.getSummarizedField().getShortForm();
    }

    public SummaryKind getSummaryKind()
    {
        return this.summaryKind;
    }

    public void setDetailValueGrid(DetailValueGridDefinition detailValueGridDefinition)
    {
        this.detailValueGrid = detailValueGridDefinition;
    }

    public void setSecondGroupLevelForPercentage(int oldSecondLevelForPercentage)
    {
        this.secondGroupLevelForPercentage = oldSecondLevelForPercentage;
    }

    void setupAfterLoading()
    {
        // A summary loaded by reference depends on its fields only once they are resolved; its name
        // is built from them.
        if (this.getSummarizedField() != null)
        {
            this.getSummarizedField().addDependent(this);
        }
        if (this.getSecondSummarizedField() != null)
        {
            this.getSecondSummarizedField().addDependent(this);
        }
        this.discardCachedLongForm();
    }

    public boolean isSummaryField()
    {
        return true;
    }
}
