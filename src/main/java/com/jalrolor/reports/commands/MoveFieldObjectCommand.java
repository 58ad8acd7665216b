/*
 * Builds the move for a field object as a plain MoveObjectCommand named after this class.
 * initialize runs on it before it is handed back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Point2;

public class MoveFieldObjectCommand
{
    /**
     * The object moves as any report object does (MoveObjectCommand).
     */
    public static MoveObjectCommand create(ReportDocument2 reportDocument2, FieldObject4 fieldObject4, AbstractSection abstractSection, Point2 point2)
    {
        MoveObjectCommand command = new MoveObjectCommand("MoveFieldObjectCommand", reportDocument2, fieldObject4, abstractSection, point2);
        command.initialize();
        return command;
    }
}
