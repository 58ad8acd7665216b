/*
 * Reorders the parameter fields held by the report's field manager when the command is applied.
 * apply walks the requested field IDs and moves each matching parameter from a working copy into a
 * new list. It then appends the parameters left over and writes the result back into the manager's
 * own list.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the report's parameter fields in the order of the list of their field IDs; those that the
 * list does not name follow in their old order.
 */
public class ReorderParameterCommand extends ReportCommand
{
    /**
     * Raw list of field IDs, each compared with equals against a parameter's field ID; it is also
     * handed to the base class as the command's argument.
     */
    final List newOrderedFields;

    ReorderParameterCommand(ReportDocument document, List newOrderedFields)
    {
        super(document, document, newOrderedFields);
        this.newOrderedFields = newOrderedFields;
    }

    public static ReorderParameterCommand CreateCommand(ReportDocument requestDocument, List newOrderedFields)
    {
        return new ReorderParameterCommand(requestDocument, newOrderedFields);
    }

    protected void apply()
    {
        FieldManagerBase fieldManager = (FieldManagerBase) this.document.getReportDefinition().getFieldManager();
        List<ParameterFieldDefinition> remaining = new ArrayList<ParameterFieldDefinition>(fieldManager.parameterFieldDefs);
        List<ParameterFieldDefinition> ordered = new ArrayList<ParameterFieldDefinition>();
        // An ID that matches no remaining parameter is skipped, and a repeated ID finds nothing
        // the second time because its match has already been moved. Fields P1, P2, P3 with the
        // list P3, P9, P3 end as P3, P1, P2.
        for (Object fieldID : this.newOrderedFields)
        {
            for (ParameterFieldDefinition parameter : remaining)
            {
                if (parameter.getFieldID().equals(fieldID))
                {
                    ordered.add(parameter);
                    // Removing from the list being iterated works here only because the loop
                    // breaks at once, before the iterator is used again.
                    remaining.remove(parameter);
                    break;
                }
            }
        }
        ordered.addAll(remaining);
        // The manager's list is refilled in place rather than replaced, so any holder of that list
        // sees the new order.
        fieldManager.parameterFieldDefs.clear();
        fieldManager.parameterFieldDefs.addAll(ordered);
    }
}
