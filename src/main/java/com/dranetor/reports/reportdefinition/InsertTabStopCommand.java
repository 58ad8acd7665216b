package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

public class InsertTabStopCommand extends ReportCommand
{
    InsertTabStopCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertTabStopCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, AlignmentType jrcAlign, int xOffset, boolean flag)
    {
        return new InsertTabStopCommand(requestDocument, requestDocument, jrcTextObj, iOfPara, jrcAlign, xOffset, flag);
    }
}
