package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import java.util.List;

public class InsertOleObjectCommandFromRawData extends ReportCommand
{
    ReportObjectReference objectRef;

    public static ReportCommand CreateImageCommand(ReportDocument doc, Section section, List<byte[]> imageDataList, List<String> fileNames, TwipRect bounds, String text, boolean flag)
    {
        // TODO: behaviour
        return null;
    }

    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        // TODO: behaviour
        return null;
    }
}
