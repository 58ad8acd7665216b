package com.dranetor.reports.reportdefinition;

import java.awt.Font;

public class ChangeTextFontAndColourCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, Font font, int color, int index, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
