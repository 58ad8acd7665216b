/*
 * Renames an existing report alert and changes its description, its two formulas and its enabled
 * state, as an undoable command. create checks the request before building the command. execute
 * saves the alert's current values and then applies the new ones; undo applies the saved values
 * under the old name. undo relies on execute having run first, since the saved values are only
 * filled there.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class ChangeReportAlertPropertiesCommand extends ReportCommand3
{

    /**
     * Checks run in order: the alert must exist, the new name must not belong to another alert,
     * and the new name must not be empty. Example: renaming "A" to "a" skips the clash check
     * because the names match ignoring case.
     */
    public static Command create(ReportDocument2 reportDocument,
            String alertName, String newAlertName, String description,
            FormulaInfo2 procedure1, FormulaInfo2 procedure2, boolean enabled)
            throws InvalidRangeException
    {
        if (reportDocument.getReportDefinition().getAlert(alertName) == null)
        {
            throw new InvalidRangeException(ResourceMessages.getMessages(),
                "AlertDoesntExist", alertName);
        }
        if (!alertName.equalsIgnoreCase(newAlertName)
                && reportDocument.getReportDefinition().getAlert(newAlertName) != null)
        {
            throw new InvalidRangeException(ResourceMessages.getMessages(),
                "AlertExistsOnRename", newAlertName);
        }
        if (newAlertName.length() == 0)
        {
            throw new InvalidRangeException(ResourceMessages.getMessages(),
                "AlertNameInvalid", newAlertName);
        }
        return new ChangeReportAlertPropertiesCommand(reportDocument,
            alertName, newAlertName, description, procedure1, procedure2,
            enabled);
    }

    private ChangeReportAlertPropertiesCommand(ReportDocument2 reportDocument,
            String alertName, String newAlertName, String description,
            FormulaInfo2 procedure1, FormulaInfo2 procedure2, boolean enabled)
    {
        super(reportDocument, "ChangeReportAlertPropertiesCommand");
        this.alertName = alertName;
        this.newAlertName = newAlertName;
        this.description = description;
        this.enabled = enabled;
        newFormat1 = procedure1;
        newFormat2 = procedure2;
    }

    @Override
    public void execute() throws ReportSource
    {
        // The current values are saved before the update so that undo can restore them; the
        // formats are wrapped in new FormulaInfo2 objects.
        AlertDefinition alert = getReportDocument().getReportDefinition()
            .getAlert(alertName);
        originalDescription = alert.getDescription();
        originalEnabled = alert.isEnabled();
        originalFormat1 = new FormulaInfo2(alert.getFormat1());
        originalFormat2 = new FormulaInfo2(alert.getFormat2());
        getReportDocument().getReportDefinition().updateAlert(alertName,
            newAlertName, enabled, description, newFormat1, newFormat2);
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    @Override
    public void undo() throws ReportSource
    {
        // Looks the alert up by its new name and renames it back, restoring the values saved by
        // execute.
        getReportDocument().getReportDefinition().updateAlert(newAlertName,
            alertName, originalEnabled, originalDescription, originalFormat1,
            originalFormat2);
    }

    /**
     * The original values stay null or false until execute fills them.
     */
    String alertName;
    String newAlertName;
    String originalDescription;
    String description;
    FormulaInfo2 originalFormat1;
    FormulaInfo2 newFormat1;
    FormulaInfo2 originalFormat2;
    FormulaInfo2 newFormat2;
    boolean originalEnabled;
    boolean enabled;
}
