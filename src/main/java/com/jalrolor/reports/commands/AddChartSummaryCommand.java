package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.reportdefinition.SummaryTypes2;

/**
 * Adds a summary to a chart's data: a summary of a field, made in the chart's group section (a
 * detail chart) with its evaluate-once-per-group flag, or a summary that the report has (a group
 * or cross-tab chart), which the chart's section handler takes. Undo takes it away again: the base
 * puts the chart's data back as it was before.
 */
public class AddChartSummaryCommand extends ReportCommand4
{
    SummaryField2 summary;
    ReportObjectCodec summarizedField;
    ReportObjectCodec secondField;
    SummaryOperation2 operation;
    int operationParameter;
    int percentIndex;
    boolean percentage;
    boolean recordFlag;
    SummaryTypes2.HierarchicalSummaryType2 hierarchicalType;

    private AddChartSummaryCommand(final ReportDocument2 reportDocument2, final ReportObject2 reportObject2) {
        super(reportDocument2, "AddChartSummaryCommand", reportObject2);
        this.bindTo(reportObject2);
    }

    public static AddChartSummaryCommand create(ChartGroupContext chartGroupContext, SummaryField2 summaryField2) throws InvalidRangeException
    {
        if (chartGroupContext == null || summaryField2 == null) {
            throw new InvalidRangeException();
        }
        final AddChartSummaryCommand command = new AddChartSummaryCommand(chartGroupContext.getReport().getDocument(), chartGroupContext);
        command.summary = summaryField2;
        command.initialize();
        return command;
    }

    public static AddChartSummaryCommand create(ChartGroupContext chartGroupContext, FormulaField3 formulaField3, SummaryOperation2 summaryOperation2, FormulaField3 formulaField32, int value, int value2, boolean flag, boolean flag2, SummaryTypes2.HierarchicalSummaryType2 hierarchicalSummaryType2) throws InvalidRangeException
    {
        if (chartGroupContext == null || formulaField3 == null || summaryOperation2 == null) {
            throw new InvalidRangeException();
        }
        final AddChartSummaryCommand command = new AddChartSummaryCommand(chartGroupContext.getReport().getDocument(), chartGroupContext);
        // Only the bindings are kept, as AddChartGroupCommand keeps its field's; execute finds the
        // fields again in the document.
        command.summarizedField = formulaField3.getSortBinding();
        command.secondField = formulaField32 == null ? null : formulaField32.getSortBinding();
        command.operation = summaryOperation2;
        command.operationParameter = value;
        command.percentIndex = value2;
        command.percentage = flag;
        command.recordFlag = flag2;
        command.hierarchicalType = hierarchicalSummaryType2;
        command.initialize();
        return command;
    }

    @Override
    public void initialize() throws InvalidRangeException {
        final ChartGroupContext chartGroupContext = (ChartGroupContext)this.getTarget();
        ReportCommand4.Checks.validateTarget(chartGroupContext);
        ReportCommand4.Checks.validateContext(chartGroupContext);
        // A summary of a field is made in a group section: the chart must be a detail chart.
        if (this.summary == null && !(chartGroupContext.getSectionObject() instanceof GroupSection)) {
            throw new InvalidRangeException();
        }
    }

    @Override
    protected final void execute() throws ReportException {
        this.initialize();
        final AbstractSectionHandler handler = ((ChartGroupContext)this.getTarget()).getSectionObject();
        if (this.summary != null) {
            if (handler instanceof CrossTabValueGrid) {
                ((CrossTabValueGrid)handler).select(this.summary);
            }
            else {
                ((SectionBase)handler).add(this.summary);
            }
            return;
        }
        final GroupSection groupSection = (GroupSection)handler;
        final ReadContext readContext = this.getReportDocument().getReadContext();
        final FormulaField3 field = this.summarizedField.resolveFormula(readContext);
        final FormulaField3 field2 = this.secondField == null ? null : this.secondField.resolveFormula(readContext);
        final SummaryField2 summaryField = new SummaryField2(this.getReportDocument().getFieldManager(), groupSection, field, this.operation, field2,
            this.operationParameter, Scope.DEFAULT, this.percentIndex, this.percentage ? Mode.CUMULATIVE : Mode.NORMAL);
        summaryField.setSummaryScope(this.hierarchicalType == SummaryTypes2.HierarchicalSummaryType2.HIERARCHICAL
            ? SummaryFieldBase.SummaryScope.ACROSS_HIERARCHY : SummaryFieldBase.SummaryScope.DEFAULT);
        groupSection.addFieldWithFlag(summaryField, this.recordFlag);
    }
}
