package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

/**
 * Renames a field of the report: the kind names the field's kind for the log; validate checks that
 * the old name is found and the new one is free. Execute renames to the new name, undo back.
 */
public abstract class NamedCommand extends ReportCommand3
{
    private final String kind;
    private final String oldName;
    private final String newName;

    public NamedCommand(String kind, ReportDocument2 reportDocument2, String oldName, String newName)
    {
        super(reportDocument2, "Change" + kind + "Name");
        this.kind = kind;
        this.oldName = oldName;
        this.newName = newName;
    }

    FormulaField3 findFormula(String name)
    {
        return null;
    }

    void renameFormula(FormulaField3 formula, String newName) throws ReportModificationException2
    {
    }

    /**
     * The field of the given name; a formula command finds it as a formula.
     */
    FormulaField3 findField(String name)
    {
        return findFormula(name);
    }

    void renameField(FormulaField3 field, String newName)
    {
        renameFormula(field, newName);
    }

    /**
     * The old name must name a field, and the new one none but that field.
     */
    public void validate() throws ReportModificationException2
    {
        if (this.oldName == null || this.newName == null || findField(this.oldName) == null)
        {
            throw new ReportModificationException2(ResourceMessages.getResources(), "FieldNotFound", new String[] { this.kind, this.oldName });
        }
        FormulaField3 existing = findField(this.newName);
        if (existing != null && existing != findField(this.oldName))
        {
            throw new ReportModificationException2(ResourceMessages.getResources(), "FieldNameInUse", new String[] { this.kind, this.newName });
        }
    }

    public void verifyRename() throws ReportModificationException2
    {
        validate();
    }

    @Override
    protected void execute() throws ReportSource
    {
        renameField(findField(this.oldName), this.newName);
    }

    @Override
    protected void undo() throws ReportSource
    {
        renameField(findField(this.newName), this.oldName);
    }
}
