package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.UndoableCommand;

/**
 * This command adds the candidate FormulaField3 object to a ReportDefinition
 * to be used for bursting distribution.
 */

public class AddBurstingFieldCommand extends Command2
{

    private FormulaField3 field;

    /**
     * The name must be non-empty and unused in the definition. Uniqueness is checked only here,
     * not again in execute.
     */
    public static UndoableCommand create(ReportDocument2 rd,
        FormulaField3 field) throws InvalidRangeException
    {
        //Validate parameters to make sure they are not null.
        if (field.getName() == null ||
            field.getName().length() == 0)
        {
            throw new
                InvalidRangeException(ResourceMessages.getResources(),
                "BurstingFieldInvalid");
        }

        //Validate parameters to make sure a field by the same name doesn't exist.
        ReportDocument4 def = rd.getReportDefinition();
        String fieldName = field.getName();
        if (def.findField(fieldName) != null)
        {
            // Throw an exception if a field by the same name exists.
            throw new InvalidRangeException(ResourceMessages.getResources(),
                "BurstingFieldExistsOnCreate");
        }
        return new AddBurstingFieldCommand(rd, field);
    }


    private AddBurstingFieldCommand(ReportDocument2 rd,
        FormulaField3 field)
    {
        super(rd, "AddBurstingFieldCommand");

        this.field = field;
    }


    @Override
    protected void execute() throws ReportSource
    {
        ReportDocument4 definition = getDocument().getReportDefinition();

        // The caller's field object itself is added.
        definition.addField(this.field);
    }


    @Override
    public boolean isReversible()
    {
        return true;
    }


    @Override
    public void undo() throws ReportSource
    {
        ReportDocument4 definition = getDocument().getReportDefinition();

        //Just one more safety check to make sure the field exists.
        String fieldName = field.getName();
        // If the field was already removed by name elsewhere, undo does nothing.
        if (definition.findField(fieldName) != null)
            definition.removeField(fieldName);
    }


}
