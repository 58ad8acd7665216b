package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.TextAlignment;

/**
 * A tab stop in a paragraph.
 */
public class TabStop2 implements Comparable {

    private int position = 0;
    /**
     * These defaults hold for the no-argument constructor until the fields are read.
     */
    private TextAlignment alignment = TextAlignment.LEFT;

    TabStop2 () { }

    TabStop2 (int position, TextAlignment alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    public int compareTo (Object obj) {
        // Orders by position only, so stops at the same position compare equal whatever their
        // alignment.
        return position - ((TabStop2) obj).position;
    }

    /**
     * Returns the tab position.
     * 
     * @return the tab position.
     */
    public int getPosition()
    {
        return position;
    }

    // the tab commands keep the position as the tab's offset
    public int getOffset()
    {
        return position;
    }

    /**
     * Returns the type of text alignment
     * 
     * @return the type of text alignment
     */
    public TextAlignment getAlignment()
    {
        return alignment;
    }

    /**
     * The position is written before the alignment, and readFields reads them in the same order.
     */
    private void writeFields (BinaryWriter out) throws FormatException, SerializationException2 {
        out.writePosition(position);
        out.writeEnumValue (alignment.getValue ());
    }

    void write (DataWriter out) throws FormatException, SerializationException2 {
        writeFields (out);
    }

    private void readFields (InputStreamReader2 in) throws FormatException, SerializationException2 {
        position = in.readPosition ();
        alignment = TextAlignment.fromValue (in.readEnumValue ());
    }

    void read (InputStreamReader2 in) throws FormatException, SerializationException2 {
        readFields (in);
    }

    /**
     * write this component to binary writer: writes the header, the field values and the footer.
     * 
     * @param out
     * @throws FormatException
     */
    void writeWithHeader (BinaryWriter out) throws FormatException, SerializationException2 {
        // The header and footer wrap the same field layout that the headerless write produces.
        out.writeHeader (202, 0x00000700, 0x00000001);
        writeFields (out);
        out.writeFooter ();
    }

    static TabStop2 readFrom (BinaryReader in) throws FormatException, SerializationException2 {
        TabStop2 tab = new TabStop2 ();
        tab.readWithHeader (in);
        return tab;
    }

    /**
     * read this component from a binary reader: reads the header, the field values and the footer.
     * 
     * @param in
     * @throws FormatException
     */
    void readWithHeader (BinaryReader in) throws FormatException, SerializationException2 {
        // The fields are read inline in the same order as readFields, and the footer is consumed
        // afterwards.
        in.readHeader (202, 0x00000700, 0x00000065);       
        position = in.readPosition ();
        alignment = TextAlignment.fromValue (in.readEnumValue ());
        in.readFooter ();
    }
}
