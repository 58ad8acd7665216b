/*
 * Builds the move for a crosstab object as a plain MoveObjectCommand named after this class.
 * initialize runs on it before it is handed back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveCrossTabCommand
{


    /**
     * The object moves as any report object does (MoveObjectCommand).
     */
    public static MoveObjectCommand create(ReportDocument2 document, CrossTabObject2 crossTab, AbstractSection section, Point2 position, boolean flag)
    {
        MoveObjectCommand command = new MoveObjectCommand("MoveCrossTabCommand", document, crossTab, section, position);
        command.initialize();
        return command;
    }
}
