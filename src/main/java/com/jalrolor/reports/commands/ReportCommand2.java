package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class ReportCommand2 extends Command2
{
    public FieldSpec fieldSpec;
    public FieldReference fieldReference;

    public ReportCommand2(ReportDocument2 reportDocument2, String text)
    {
        super(reportDocument2, text);
    }

    /** the deleted field, the field manager's list it was in and its place there, for undo */
    private FormulaField3 deletedField;
    private java.util.List deletedFrom;
    private int deletedIndex;

    /**
     * The field the command names: the parameter of fieldSpec or the running total of
     * fieldReference; null when the report has none of that name.
     */
    protected FormulaField3 resolveField()
    {
        FieldManager fieldManager = getFieldManager();
        if (this.fieldSpec != null)
        {
            return this.fieldSpec.resolve(fieldManager);
        }
        return this.fieldReference == null ? null : this.fieldReference.resolve(fieldManager);
    }

    public void validate() throws InvalidRangeException
    {
        if (resolveField() == null)
        {
            throw new InvalidRangeException(ResourceMessages.getResources(), "FieldDoesNotExist");
        }
    }

    /**
     * Deletes the named field from the report's field manager; undo puts it back in its place.
     */
    @Override
    protected void execute() throws ReportSource
    {
        FieldManager fieldManager = getFieldManager();
        this.deletedField = resolveField();
        if (this.deletedField == null)
        {
            throw new ReportModificationException2(ResourceMessages.getBundle(), "FieldDoesNotExist");
        }
        this.deletedFrom = fieldManager.parameterFields.contains(this.deletedField) ? fieldManager.parameterFields : fieldManager.runningTotalFields;
        this.deletedIndex = this.deletedFrom.indexOf(this.deletedField);
        this.deletedFrom.remove(this.deletedField);
    }

    @Override
    protected void undo() throws ReportSource
    {
        if (this.deletedField != null && this.deletedIndex >= 0)
        {
            this.deletedFrom.add(this.deletedIndex, this.deletedField);
        }
        this.deletedField = null;
    }

    public FieldManager getFieldManager()
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? null : definition.getFieldManager();
    }
}
