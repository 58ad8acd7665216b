package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeEmbeddedFieldPropertiesCommand extends ReportCommand
{
    ChangeEmbeddedFieldPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeEmbeddedFieldPropertiesCommand CreateCommand(ReportDocument requestDocument, FieldElement fieldElement, TextObject jrcTextObj, Set eromEmbededFieldPropertiesSet, boolean flag)
    {
        return new ChangeEmbeddedFieldPropertiesCommand(requestDocument, requestDocument, fieldElement, jrcTextObj, eromEmbededFieldPropertiesSet, flag);
    }
}
