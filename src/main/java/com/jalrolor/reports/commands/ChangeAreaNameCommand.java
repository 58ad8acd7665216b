/*
 * Builds an undoable command that gives a report area, found by its area code, a new name. create
 * checks the arguments and that the area exists, then validate checks the new name against the
 * area's current name. prepare must run before apply, because it records the current name in
 * oldName. apply and undo both go through renameArea with the two names in swapped order.
 * renameArea repeats the name check and asks the area whether it accepts the name, throwing a
 * modification exception if not.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.Identifiers;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

public class ChangeAreaNameCommand extends ReportCommand3
{
    /**
     * Command name passed to the superclass and written into every log entry this class makes.
     */
    private static String commandName = "ChangeAreaNameCommand";

    private String newName;

    /**
     * Name the area had when prepare ran; stays null until then, and undo falls back to it.
     */
    private String oldName;

    private AreaCode2 areaCode;

    private static Logger LOG = Logger.getLogger("com.jalrolor.reports.F.fA");

    /**
     * The entry log is written before any argument is checked, so rejected calls are logged too.
     */
    public static Command create(ReportDocument2 reportDocument, AreaCode2 areaCode, String name)
            throws InvalidRangeException {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            Object[] params = { "areaCode=" + areaCode, "newName=" + name };
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, null, true, reportDocument, params);
        }
        if ((reportDocument == null) || (areaCode == null) || (name == null)) {
            throw new InvalidRangeException();
        }
        ReportDocument4 doc = reportDocument.getReportDefinition();
        // validate dereferences the area found here, so a missing area has to be rejected first.
        if (doc.findArea(areaCode) == null) {
            throw new InvalidRangeException();
        }
        ChangeAreaNameCommand command = new ChangeAreaNameCommand(reportDocument, areaCode, name);
        command.validate();
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, command, false, reportDocument, null);
        }
        return command;
    }

    private ChangeAreaNameCommand(ReportDocument2 reportDocument, AreaCode2 areaCode, String name) {
        super(reportDocument, commandName);
        this.newName = name;
        this.areaCode = areaCode;
    }

    public void validate()
            throws InvalidRangeException {
        // The new name is compared with the area's current name, so keeping the same name passes
        // even though that name is taken.
        String nameErrId = this.validateName(this.newName, this.getDocument().findArea(this.areaCode).getName());
        if (nameErrId != null) {
            // Failures at creation time raise InvalidRangeException; the same check during apply
            // or undo raises ReportModificationException2 instead.
            throw new InvalidRangeException(ResourceMessages.getBundle(), nameErrId, this.newName);
        }
    }

    @Override
    protected void prepare()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logPrepare(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        ReportArea area = this.getDocument().findArea(this.areaCode);
        // Captured before apply changes anything, so undo can pass it back as the name to restore.
        this.oldName = area.getName();
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logPrepare(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    @Override
    protected void apply()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        // New name first and old name second; undo swaps them, so the duplicate test always
        // ignores the name being left.
        this.renameArea(this.newName, this.oldName);
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.log(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

    @Override
    protected void undo()
            throws ReportSource {
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logUndo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, true, this.getReportDocument());
        }
        this.renameArea(this.oldName, this.newName);
        if (LOG.isEnabledFor(com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL)) {
            CommandLogger.logUndo(LOG, com.jalrolor.reports.commands.ReportCommand3.LOG_LEVEL, commandName, this, false, this.getReportDocument());
        }
    }

    /**
     * nextName is the name wanted and prevName the one being left. The name check runs against the
     * document as it is at apply or undo time, not as it was at creation.
     */
    private void renameArea(String nextName, String prevName)
            throws ReportSource {
        String nameErrId = this.validateName(nextName, prevName);
        if (nameErrId != null) {
            throw new ReportModificationException2(ResourceMessages.getBundle(), nameErrId, nextName);
        }
        ReportArea area = this.getDocument().findArea(this.areaCode);
        // If the area refuses the name, the error carries the report name, the area's current name
        // and the wanted name, in that order.
        if (!area.canBeNamed(nextName)) {
            String[] args = { this.getReportName(), area.getName(), nextName };
            throw new ReportModificationException2(ResourceMessages.getBundle(), "ReportModificationError", args);
        }
    }

    // returns the message key of the problem with the name, or null if it can be used
    private String validateName(String postName, String preName) {
        // Rejected names return "InvalidName" before the duplicate test runs.
        if (!Identifiers.isValid(postName)) {
            return "InvalidName";
        }
        // Example: renaming "Totals" to "Totals" skips the lookup, while renaming to a name any
        // named object already holds returns "DuplicatedAreaName".
        if (!postName.equals(preName) && (this.getReportDocument().getNamedObject(postName) != null)) {
            return "DuplicatedAreaName";
        }
        return null;
    }
}
