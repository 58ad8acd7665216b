/*
 * Abstract command over a report document's field. It stores the document, a name text, a text
 * object, a field object and a flag exactly as given. Getters expose the document, the field
 * object and the name. Execute and undo are empty here.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportException;

public abstract class FormulaFieldCommand implements com.jalrolor.reports.core.Command, com.jalrolor.reports.core.ReportCommand, com.jalrolor.reports.core.UndoableCommand, com.jalrolor.reports.core.CommandResult, com.jalrolor.reports.core.DataBrowserCommand, com.jalrolor.reports.common.ReportCommand, com.jalrolor.reports.common.UndoableCommand, com.jalrolor.reports.common.CommandResult
{
    private final ReportDocument2 reportDocument2;
    private final String text;
    /**
     * The text object, field object and flag are not final, unlike the document and name, though
     * nothing in this class reassigns them.
     */
    private TextObject2 textObject2;
    private FieldObject2 fieldObject2;
    private boolean flag;

    public FormulaFieldCommand(ReportDocument2 reportDocument2, String text, TextObject2 textObject2, FieldObject2 fieldObject2, boolean flag)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.textObject2 = textObject2;
        this.fieldObject2 = fieldObject2;
        this.flag = flag;
    }

    /**
     * The document whose field the command changes.
     */
    public ReportDocument2 getDocument()
    {
        return this.reportDocument2;
    }

    /**
     * The field object whose field the command sets.
     */
    public FieldObject2 getFieldManager()
    {
        return this.fieldObject2;
    }

    public String getName()
    {
        return this.text;
    }

    /**
     * Empty, so executing or undoing an instance of this class alone leaves the document
     * unchanged.
     */
    protected void execute() throws ReportException
    {
    }

    protected void undo() throws ReportException
    {
    }
}
