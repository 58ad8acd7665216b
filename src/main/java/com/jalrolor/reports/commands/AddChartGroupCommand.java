/*
 * Adds a group option to the group section of a chart's group context as an undoable command.
 * create checks its arguments and builds the command, which keeps the formula's sort binding
 * rather than the formula itself. execute resolves that binding against the document's current
 * read context and appends a group with the default sort direction. prepare records the grid's
 * sorted flag before the base preparation, and undo puts it back after the base undo, because
 * adding the first group may change that flag.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportException;

public class AddChartGroupCommand extends ReportCommand4
{
    /**
     * Sort binding of the formula to group on. It is null when no formula was given, and then
     * execute builds the group with a null formula.
     */
    ReportObjectCodec sectionGroup;
    int groupIndex;
    boolean insertAfter;
    boolean savedSort;
    
    /**
     * bindTo registers the chart group context as the command's target, which initialize, prepare,
     * undo and execute all cast back to ChartGroupContext.
     */
    private AddChartGroupCommand(final ReportDocument2 reportDocument2, final ReportObject2 reportObject2, final FormulaField3 formulaField3, final int groupIndex, final boolean b) {
        super(reportDocument2, "AddChartGroupCommand", reportObject2);
        this.sectionGroup = null;
        this.bindTo(reportObject2);
        if (formulaField3 != null) {
            this.sectionGroup = formulaField3.getSortBinding();
        }
        this.groupIndex = groupIndex;
        this.insertAfter = b;
        this.savedSort = false;
    }
    
    public static AddChartGroupCommand create(final ChartGroupContext chartGroupContext, final FormulaField3 formulaField3, final int n, final boolean b) throws InvalidRangeException {
        if (chartGroupContext == null || formulaField3 == null) {
            throw new InvalidRangeException();
        }
        ReportCommand4.Checks.validateIndex(n);
        final AddChartGroupCommand addChartGroupCommand = new AddChartGroupCommand(chartGroupContext.getReport().getDocument(), chartGroupContext, formulaField3, n, b);
        // Validating right away makes create fail on a bad target before the command is ever
        // returned.
        addChartGroupCommand.initialize();
        return addChartGroupCommand;
    }
    
    @Override
    public void initialize() throws InvalidRangeException {
        final ChartGroupContext chartGroupContext = (ChartGroupContext)this.getTarget();
        ReportCommand4.Checks.validateTarget(chartGroupContext);
        ReportCommand4.Checks.validateContext(chartGroupContext);
    }
    
    @Override
    protected void prepare() throws ReportException {
        this.savedSort = ((ChartGroupContext)this.getTarget()).getGroupContext().getGridOptionsHolder().isSorted();
        super.prepare();
    }
    
    @Override
    protected void undo() throws ReportException {
        super.undo();
        ((ChartGroupContext)this.getTarget()).getGroupContext().getGridOptionsHolder().setSorted(this.savedSort);
    }
    
    @Override
    protected final void execute() throws ReportException {
        // Repeats the target checks from create, so an execute run later still fails on a target
        // that no longer passes them.
        this.initialize();
        final GroupSection groupSection = (GroupSection)((ChartGroupContext)this.getTarget()).getGroupContext().getGroupSection();
        final ReadContext readContext = this.getReportDocument().getReadContext();
        FormulaField3 evaluate = null;
        if (this.sectionGroup != null) {
            evaluate = this.sectionGroup.resolveFormula(readContext);
        }
        this.addGroup(groupSection, new GroupOptions2(this.getReportDocument(), evaluate, this.groupIndex, SortDirection2.DEFAULT), this.insertAfter);
    }
    
    private void addGroup(final GroupSection groupSection, final GroupOptions2 groupOptions2, final boolean insertAfter) {
        // the flag is only applied when the first group is added
        if (groupSection.getSummaryCount() == 0) {
            // Example: with no summaries yet and insertAfter true, the grid becomes sorted. With
            // one or more summaries the flag is left as it is.
            this.getGridOptions().setSorted(insertAfter);
        }
        groupSection.addGroupOption(groupOptions2);
    }
    
    private GridOptions getGridOptions() {
        return ((ChartGroupContext)this.getTarget()).getGroupContext().getGridOptionsHolder();
    }
}
