package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.awt.Font;

public class ChangeTextFontAndColourCommand extends ReportCommand
{
    ChangeTextFontAndColourCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeTextFontAndColourCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, Font font, Color color, int index, boolean flag)
    {
        return new ChangeTextFontAndColourCommand(requestDocument, requestDocument, jrcTextObj, font, color, index, flag);
    }
}
