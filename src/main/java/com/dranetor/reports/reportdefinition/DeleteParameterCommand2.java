/*
 * A report command whose apply looks up a parameter field by name through the report definition's
 * field manager and removes it there.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes the named parameter field from the report's fields.
 */
public class DeleteParameterCommand2 extends ReportCommand
{
    final String parameterName;

    DeleteParameterCommand2(ReportDocument document, String parameterName, boolean flag)
    {
        // The flag is passed only to the base command; only the name is kept for apply.
        super(document, document, parameterName, flag);
        this.parameterName = parameterName;
    }

    public static DeleteParameterCommand2 CreateCommand(ReportDocument requestDocument, String parameterName, boolean flag)
    {
        return new DeleteParameterCommand2(requestDocument, parameterName, flag);
    }

    protected void apply()
    {
        FieldManager fieldManager = (FieldManager) this.document.getReportDefinition().getFieldManager();
        ParameterFieldDefinition parameter = fieldManager.findParameterFieldDef(this.parameterName);
        if (parameter != null)
        {
            fieldManager.removeParameterFieldDef(parameter);
        }
    }
}
