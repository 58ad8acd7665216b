package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class ChangeEmbeddedFieldPropertiesCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, FieldElement fieldElement, TextObject jrcTextObj, Set eromEmbededFieldPropertiesSet, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
