/*
 * Builds an undoable command that replaces a group area's options with new values: the chart
 * field's group options, the repeat-header flag, a flag stored as the area's collapsed state, and
 * an integer stored as its row limit. create validates its arguments and builds the command, and
 * the constructor finds the area pair's position in the document once. prepare snapshots the
 * area's current values, execute writes the new ones, and undo writes the snapshot back. Each of
 * execute and undo re-fetches the area by that stored position, notifies the document that groups
 * changed, fires a GROUP_OPTIONS change and marks the editor modified.
 */
package com.jalrolor.reports.commands;

import org.apache.log4j.Logger;

import com.jalrolor.reports.core.ChangeTypes;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.serialization.RecordWriter;
import com.jalrolor.reports.core.streams.OutputBuffer;

public class ChangeGroupOptionsCommand extends ReportCommand3
{

    /**
     * The area pair is turned into a position in the document here, so prepare, execute and undo
     * all look up the same slot by index instead of keeping a reference to the area object.
     */
    private ChangeGroupOptionsCommand(ReportDocument2 document, ValueRangeField chartField, boolean repeatHeader,
            boolean keepGroupTogether, int groupIndex)
    {
        super(document, COMMAND_NAME);
        this.repeatHeader = repeatHeader;
        this.keepGroupTogether = keepGroupTogether;
        this.groupIndex = groupIndex;
        newGroupOptions = new ChartGroupOptions(chartField);
        ReportDocument4 doc = getReportDocument();
        AreaPair2 gap
            = chartField.getAreaPair();
        groupOptionsIndex = doc.indexOfAreaPair(gap);
    }

    @Override
    protected void prepare()
        throws ReportSource
    {
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logPrepare(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, true,
                getEditor());
        }
        // The slot is cast to GroupAreaPair, so the index must still point at a group area when
        // this runs. The values read here are the ones undo writes back later.
        AreaPair2.GroupAreaPair groupAreaPair = (AreaPair2.GroupAreaPair) getReportDocument().getAreaPairAt(groupOptionsIndex);
        // The current internal options are wrapped in a new GroupOptions2 and then a
        // ChartGroupOptions, so the snapshot is held apart from the area's own options object.
        originalGroupOptions = new ChartGroupOptions(new GroupOptions2(groupAreaPair.getGroupOptionsInternal()));
        originalRepeatHeader = groupAreaPair.isRepeatHeader();
        originalKeepGroupTogether = groupAreaPair.isCollapsed();
        originalGroupIndex = groupAreaPair.getRowLimit();
        OutputBuffer os = new OutputBuffer();
        RecordWriter s = new RecordWriter(os, 1792);
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logPrepare(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, false,
                getEditor());
        }
    }

    @Override
    protected void execute()
        throws ReportSource
    {
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logExecute(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, true,
                getEditor());
        }
        ReportDocument4 document = getReportDocument();
        AreaPair2.GroupAreaPair groupArea = (AreaPair2.GroupAreaPair) document.getAreaPairAt(groupOptionsIndex);
        // A fresh GroupOptions2 is built for each run and filled by copyFrom, so the attached
        // object is never the held newGroupOptions itself, and repeated execute or undo calls each
        // attach a new instance.
        GroupOptions2 groupOptions = new GroupOptions2(document);
        groupOptions.copyFrom(newGroupOptions);
        groupArea.attachGroupOptions(groupOptions);
        groupArea.setRepeatHeader(repeatHeader);
        // keepGroupTogether is stored as the collapsed flag, and on the next line groupIndex
        // becomes the row limit, matching how prepare read them back.
        groupArea.setCollapsed(keepGroupTogether);
        groupArea.setRowLimit(groupIndex);
        // The document is told about the group change before the editor fires GROUP_OPTIONS and is
        // marked modified.
        getReportDocument().groupsChanged();
        getEditor().fireChange(ChangeTypes.GROUP_OPTIONS, null);
        getEditor().setModified(true);
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logExecute(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, false,
                getEditor());
        }
    }

    @Override
    public boolean canUndo()
    {
        return true;
    }

    @Override
    protected void undo()
        throws ReportSource
    {
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logUndo(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, true,
                getEditor());
        }
        // Mirrors execute step for step, but with the values captured in prepare. The editor is
        // marked modified here too, not reset.
        ReportDocument4 document = getReportDocument();
        AreaPair2.GroupAreaPair groupArea = (AreaPair2.GroupAreaPair) document.getAreaPairAt(groupOptionsIndex);
        GroupOptions2 groupOptions = new GroupOptions2(document);
        groupOptions.copyFrom(originalGroupOptions);
        groupArea.attachGroupOptions(groupOptions);
        groupArea.setRepeatHeader(originalRepeatHeader);
        groupArea.setCollapsed(originalKeepGroupTogether);
        groupArea.setRowLimit(originalGroupIndex);
        getReportDocument().groupsChanged();
        getEditor().fireChange(ChangeTypes.GROUP_OPTIONS, null);
        getEditor().setModified(true);
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logUndo(LOG, DEBUG_LEVEL, COMMAND_NAME, ChangeGroupOptionsCommand.this, false,
                getEditor());
        }
    }

    /**
     * The debug log records the requested values before validation, so rejected calls are still
     * logged.
     */
    public static ReportCommand3 create(ReportDocument2 document, ValueRangeField chartField,
            boolean repeatHeader, boolean keepGroupTogether, int groupIndex)
        throws InvalidRangeException
    {
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            Object arahgs[] = { "groupOptions=" + chartField, "repeatHeader=" + repeatHeader,
                "keepGroupTogether=" + keepGroupTogether, "groupIndex=" + groupIndex };
            CommandLogger.logCreate(LOG, DEBUG_LEVEL, COMMAND_NAME, null, true, document,
                arahgs);
        }
        // A null document or field, or a field with no area pair, is rejected with
        // InvalidRangeException before any command is built.
        if(document == null || chartField == null)
        {
            throw new InvalidRangeException();
        }
        if(chartField.getAreaPair() == null)
        {
            throw new InvalidRangeException();
        }
        ReportCommand3 command = new ChangeGroupOptionsCommand(document, chartField, repeatHeader,
            keepGroupTogether, groupIndex);
        if(LOG.isEnabledFor(DEBUG_LEVEL))
        {
            CommandLogger.logCreate(LOG, DEBUG_LEVEL, COMMAND_NAME, command, false, document, null);
        }
        return command;
    }

    private boolean originalRepeatHeader;
    private boolean repeatHeader;
    private boolean originalKeepGroupTogether;
    private boolean keepGroupTogether;
    private int originalGroupIndex;
    private int groupIndex;
    /**
     * Stays at -1 only until the constructor fills it from indexOfAreaPair.
     */
    private int groupOptionsIndex = -1;
    private ReadOnlyAdapter newGroupOptions;
    private ReadOnlyAdapter originalGroupOptions;
    private static String COMMAND_NAME = "ChangeGroupOptionsCommand";
    private static Logger LOG = Logger.getLogger("com.jalrolor.reports.F.dB");

}
