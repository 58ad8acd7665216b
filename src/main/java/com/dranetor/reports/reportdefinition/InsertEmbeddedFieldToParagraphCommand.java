package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

public class InsertEmbeddedFieldToParagraphCommand extends ReportCommand
{
    InsertEmbeddedFieldToParagraphCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ReportCommand CreateCommandToAppendAtParagraphEnd(ReportDocument requestDocument, FieldDefinition fldDef, TextObject jrcTextObj, int paraIndex, LogicalFont paraElementFont, Color paraElementColor, boolean flag, int characterSpacing)
    {
        return new InsertEmbeddedFieldToParagraphCommand(requestDocument, requestDocument, fldDef, jrcTextObj, paraIndex, paraElementFont, paraElementColor, flag, characterSpacing);
    }
}
