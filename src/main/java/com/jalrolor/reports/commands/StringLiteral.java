/*
 * Holds a string constant for highlighting formulas. It reports its type as string, wraps the text
 * in a StringValue and saves it in a data stream and a tagged binary block. toDisplayString
 * renders it as a double-quoted formula literal. It escapes embedded quotes and spells line breaks
 * as chr() calls.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Platform;
import com.jalrolor.reports.core.StringUtil;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

class StringLiteral extends HighlightingItem
{
    /**
     * Starts empty, so a literal built with the no-argument constructor and not yet read yields an
     * empty string.
     */
    private String value = "";
    private final String quote = "\"";

    public StringLiteral(){}
    StringLiteral(String val)
    {
        this.value = val;
    }
    StringLiteral(StringValue val)
    {
        this.value = val.getString();
    }
    @Override
    public ValueType getValueType()
    {
        return ValueType.string;
    }
    @Override
    public CrystalValue getValue()
    {
        return StringValue.fromString(this.value);
    }
    @Override
    public void write(DataWriter dataWriter) throws FormatException, SerializationException2
    {
        // The 0 is written ahead of the text; read reads only the string.
        dataWriter.writeInt(0);
        dataWriter.writeString(this.value);
    }
    @Override
    public void read(InputStreamReader2 reader) throws SerializationException2, FormatException
    {
        this.value = reader.readString();
    }
    @Override
    protected void writeHeader(BinaryWriter binaryWriter) throws FormatException, SerializationException2
    {
        // Tag, base header, value and endBlock must stay in this order, because readFields reads
        // them back the same way.
        binaryWriter.writeTag(344, 1792, 4);
        super.writeHeader(binaryWriter);
        binaryWriter.writeString(this.value);
        binaryWriter.endBlock();
    }
    @Override
    protected void readFields(BinaryReader binaryReader) throws FormatException
    {
        this.readHeader(binaryReader);
        this.value = binaryReader.readString();
        binaryReader.endBlock();
    }
    @Override
    public final String toDisplayString()
    {
        String displayString = this.value;
        if (Platform.isEnabled())
        {
            // Quotes are doubled first; otherwise the quotes added by the line-break substitutions
            // below would be doubled too.
            displayString = displayString.replaceAll("\"", "\"\"");
            // CRLF is replaced before lone CR and LF, so it becomes one chr(13)+chr(10) piece
            // rather than two; for example, a"b then LF then c becomes "a""b"+chr(10)+"c".
            displayString = displayString.replaceAll("\r\n", "\"+chr(13)+chr(10)+\"");
            displayString = displayString.replaceAll("\r", "\"+chr(13)+\"");
            displayString = displayString.replaceAll("\n", "\"+chr(10)+\"");
        }
        else
        {
            // Makes the same substitutions as the other branch, in the same order, through
            // StringUtil.replace.
            displayString = StringUtil.replace(displayString, "\"", "\"\"");
            displayString = StringUtil.replace(displayString, "\r\n", "\"+chr(13)+chr(10)+\"");
            displayString = StringUtil.replace(displayString, "\r", "\"+chr(13)+\"");
            displayString = StringUtil.replace(displayString, "\n", "\"+chr(10)+\"");
        }
        return "\"" + displayString + "\"";
    }
}
