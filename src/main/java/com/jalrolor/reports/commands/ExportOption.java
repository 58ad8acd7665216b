/*
 * Keeps one saved export option: an export-format identifier as bytes, a context number and the
 * serialized properties bytes. matches compares both keys, comparing the format by its content, so
 * two arrays read separately with the same bytes match. write lays out one record as the
 * length-prefixed format bytes, the context number and the length-prefixed properties, and read
 * expects the same record type and reads those fields back in that order.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The saved export options of one export format and export context: the stored bytes of a
 * Properties set. The document keeps them between the records 372 and 373 of its export options
 * stream, one record each.
 */
public class ExportOption
{
    /**
     * Shared by read and write so that both use the same record type.
     */
    private static final int RECORD_TYPE = 374;

    private final byte[] exportFormat;
    private final int contextIdentifier;
    private byte[] properties;

    public ExportOption(byte[] exportFormat, int contextIdentifier, byte[] properties)
    {
        this.exportFormat = exportFormat;
        this.contextIdentifier = contextIdentifier;
        this.properties = properties;
    }

    public boolean matches(byte[] exportFormat, int contextIdentifier)
    {
        // Arrays.equals compares byte by byte and treats two null arrays as equal.
        return this.contextIdentifier == contextIdentifier && java.util.Arrays.equals(this.exportFormat, exportFormat);
    }

    public byte[] getExportFormat()
    {
        return this.exportFormat;
    }

    public int getContextIdentifier()
    {
        return this.contextIdentifier;
    }

    /**
     * The stored Properties set.
     */
    public byte[] getBytes()
    {
        return this.properties;
    }

    /**
     * The export format's identifier as text, for messages.
     */
    public static String formatName(byte[] exportFormat)
    {
        // ISO-8859-1 maps each byte to exactly one character, so any byte sequence converts; trim
        // then drops leading and trailing spaces and control characters, and a null array gives
        // "".
        return exportFormat == null ? "" : new String(exportFormat, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
    }

    public void setBytes(byte[] properties)
    {
        this.properties = properties;
    }

    public static ExportOption read(BinaryReader binaryReader) throws com.jalrolor.reports.core.DocumentException
    {
        binaryReader.expectRecord(RECORD_TYPE, 1792, 373);
        // The length comes before the bytes, as write puts it.
        byte[] exportFormat = binaryReader.readBytes(binaryReader.readInt());
        int contextIdentifier = binaryReader.readInt();
        // The properties use the same length-then-bytes layout as the format.
        byte[] properties = binaryReader.readBytes(binaryReader.readInt());
        binaryReader.endRecord();
        return new ExportOption(exportFormat, contextIdentifier, properties);
    }

    public void write(BinaryWriter binaryWriter)
    {
        binaryWriter.startRecord(RECORD_TYPE, 1792, 0);
        // Both arrays are dereferenced for their lengths, so a null format or null properties
        // throws NullPointerException here.
        binaryWriter.writeInt(this.exportFormat.length);
        binaryWriter.writeBytes(this.exportFormat);
        // The context number sits between the two byte blocks, where read expects it.
        binaryWriter.writeInt(this.contextIdentifier);
        binaryWriter.writeInt(this.properties.length);
        binaryWriter.writeBytes(this.properties);
        binaryWriter.endRecord();
    }
}
