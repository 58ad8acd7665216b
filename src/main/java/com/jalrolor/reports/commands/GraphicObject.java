/*
 * Turns a binary line record into a report object. A new LineObject bound to the section reads its
 * own body from the stream and is then returned.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.SerializationException2;

public class GraphicObject
{
    /**
     * Reads the line of record 170 (LineObject.writeProperties) in the section.
     */
    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
            throws FormatException, SerializationException2
    {
        LineObject line = new LineObject(abstractSection);
        // Any read failure propagates, and no line is returned.
        line.readBody(binaryReader, reportDefinition, abstractSection);
        return line;
    }
}
