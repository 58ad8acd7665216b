/*
 * Adds an interactive record sort to a named report object as an undoable command. create logs its
 * parameters and rejects a null document, a null object name or a negative sort index. It then
 * logs the built command. doExecute adds a sort for the command's reportObject at sortIndex, and
 * doUndo removes that object's sort.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportException;

import org.apache.log4j.Logger;

public final class AddInteractiveRecordSortCommand extends GroupConditionCommandBase
{
    private static String commandName;
    private static Logger log;
    private final int sortIndex;
    
    public static ReportCommand create(final ReportDocument2 reportDocument2, final String s, final int n) throws InvalidRangeException {
        // Both log calls are guarded, so the parameter array and its strings are built only when
        // the trace level is on.
        if (AddInteractiveRecordSortCommand.log.isEnabledFor(AddInteractiveRecordSortCommand.traceLevel)) {
            final Object[] actualParams = { "rptObjectName=" + s, "sortIndex=" + n };
            CommandLogger.logExecute(AddInteractiveRecordSortCommand.log, AddInteractiveRecordSortCommand.traceLevel, AddInteractiveRecordSortCommand.commandName, null, true, reportDocument2, actualParams);
        }
        if (reportDocument2 == null || s == null || n < 0) {
            throw new InvalidRangeException();
        }
        final AddInteractiveRecordSortCommand addInteractiveRecordSortCommand = new AddInteractiveRecordSortCommand(reportDocument2, s, n);
        if (AddInteractiveRecordSortCommand.log.isEnabledFor(AddInteractiveRecordSortCommand.traceLevel)) {
            CommandLogger.logExecute(AddInteractiveRecordSortCommand.log, AddInteractiveRecordSortCommand.traceLevel, AddInteractiveRecordSortCommand.commandName, addInteractiveRecordSortCommand, false, reportDocument2, null);
        }
        return addInteractiveRecordSortCommand;
    }
    
    private AddInteractiveRecordSortCommand(final ReportDocument2 reportDocument2, final String s, final int sortIndex) {
        super(reportDocument2, AddInteractiveRecordSortCommand.commandName, AddInteractiveRecordSortCommand.log, s);
        this.sortIndex = sortIndex;
    }
    
    @Override
    protected void doExecute() throws ReportException {
        // Inserts the sort at sortIndex, which create has kept at zero or above.
        sortManager.addSort(this.reportObject, this.sortIndex);
    }
    
    @Override
    protected void doUndo() throws ReportException {
        // Removal goes by object only, not by index.
        sortManager.removeSort(this.reportObject);
    }
    
    static {
        // The same name serves as the log label and as the command name given to the base class.
        AddInteractiveRecordSortCommand.commandName = "AddInteractiveRecordSortCommand";
        AddInteractiveRecordSortCommand.log = Logger.getLogger("com.jalrolor.reports.F.sH");
    }
}
