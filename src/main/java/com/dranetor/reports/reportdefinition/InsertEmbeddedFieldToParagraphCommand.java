package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

public class InsertEmbeddedFieldToParagraphCommand extends ReportCommand
{
    public static ReportCommand CreateCommandToAppendAtParagraphEnd(ReportDocument requestDocument, FieldDefinition fldDef, TextObject jrcTextObj, int paraIndex, LogicalFont paraElementFont, Color paraElementColor, boolean flag, int characterSpacing)
    {
        // TODO: behaviour
        return null;
    }
}
