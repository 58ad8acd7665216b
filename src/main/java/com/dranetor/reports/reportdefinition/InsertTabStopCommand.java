package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

public class InsertTabStopCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, AlignmentType jrcAlign, int xOffset, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
