package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.awt.Font;

public class AddTextElementCommand extends ReportCommand
{
    AddTextElementCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static AddTextElementCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int paraIndex, String text, Font fontDesc, Color paraElementColor, int charSpacing, boolean flag)
    {
        return new AddTextElementCommand(requestDocument, requestDocument, jrcTextObj, paraIndex, text, fontDesc, paraElementColor, charSpacing, flag);
    }
}
