/*
 * Builds the move for a chart area part as a plain MoveObjectCommand named after this class.
 * initialize runs on it before it is handed back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveChartAreaCommand
{


    /**
     * The object moves as any report object does (MoveObjectCommand).
     */
    public static MoveObjectCommand create(ReportDocument2 document, ChartAreaPart chartAreaPart, AbstractSection section, Point2 position)
    {
        MoveObjectCommand command = new MoveObjectCommand("MoveChartAreaCommand", document, chartAreaPart, section, position);
        command.initialize();
        return command;
    }
}
