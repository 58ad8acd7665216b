package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.awt.Font;

public class AddTextElementCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int paraIndex, String text, Font fontDesc, Color paraElementColor, int charSpacing, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
