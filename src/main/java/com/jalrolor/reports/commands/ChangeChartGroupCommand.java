/*
 * Applies a chart group option change as an undoable command whose target is a ChartGroupContext.
 * create rejects null inputs and validates once, and redo validates again before it changes
 * anything. execute saves the settings' refresh flag into previouslyEnabled before the base class
 * runs. redo uses that flag and enabled to choose a slot in the container's group options. undo
 * writes the saved flag back after the base undo.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class ChangeChartGroupCommand
extends ReportCommand4 {
    ChartGroupOptions chartGroupOptions = null;
    boolean enabled;
    boolean previouslyEnabled;

    private ChangeChartGroupCommand(ReportDocument2 reportDocument2, String name, ReportObject2 reportObject2, ChartGroupOptions chartGroupOptions, boolean enabled) {
        super(reportDocument2, name, reportObject2);
        this.attachTo(reportObject2);
        this.enabled = enabled;
        this.previouslyEnabled = false;
        // Stores a new ChartGroupOptions built from the argument rather than keeping the caller's
        // reference.
        this.chartGroupOptions = new ChartGroupOptions(chartGroupOptions);
    }

    public static ChangeChartGroupCommand create(ChartGroupContext chartGroupContext, ChartGroupOptions chartGroupOptions, boolean enabled) throws InvalidRangeException {
        if (chartGroupContext == null || chartGroupOptions == null) {
            throw new InvalidRangeException();
        }
        ChangeChartGroupCommand reportCommand4 = new ChangeChartGroupCommand(chartGroupContext.getReportDocument().getDocument(), "ChangeChartGroupCommand", chartGroupContext, chartGroupOptions, enabled);
        // Validating here makes a context that fails the Guard checks throw at creation rather
        // than at the first redo.
        reportCommand4.validate();
        return reportCommand4;
    }

    @Override
    public void validate() throws InvalidRangeException {
        // The target is the context passed to create, so this cast holds for commands built
        // through create.
        ChartGroupContext chartGroupContext = (ChartGroupContext)this.getTarget();
        Guard.checkContext(chartGroupContext);
        Guard.applyEnabled(chartGroupContext, this.enabled);
    }

    @Override
    protected final void redo() throws ReportSource {
        this.validate();
        GroupSection groupSection = (GroupSection)((ChartGroupContext)this.getTarget()).getReportState().getContainer();
        // Until execute runs, previouslyEnabled keeps the false set by the constructor, so the
        // slot is chosen as if the flag had been off.
        int optionIndex = groupSection.findGroupOptionIndex(this.enabled, this.previouslyEnabled);
        GroupOptions2 groupOptions2 = new GroupOptions2(this.getDocumentContext());
        groupOptions2.attachChartGroupOptions(this.chartGroupOptions);
        groupSection.setGroupOption(optionIndex, groupOptions2);
    }

    @Override
    protected void execute() throws ReportSource {
        // Read before super.execute() so that undo can write this same value back.
        this.previouslyEnabled = ((ChartGroupContext)this.getTarget()).getReportState().getSettings().getRefreshFlag();
        super.execute();
    }

    @Override
    protected void undo() throws ReportSource {
        super.undo();
        ((ChartGroupContext)this.getTarget()).getReportState().getSettings().setRefreshFlag(this.previouslyEnabled);
    }
}
