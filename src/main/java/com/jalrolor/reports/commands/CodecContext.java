package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The field manager as the area pairs use it while they are written and read: it writes a
 * formula's reference and reads it back.
 */
public interface CodecContext extends ReadContext
{
    void write(AreaSpacing areaSpacing, BinaryWriter binaryWriter) throws FormatException, SerializationException2;

    FormulaField3 read(BinaryReader binaryReader) throws FormatException, SerializationException2;
}
