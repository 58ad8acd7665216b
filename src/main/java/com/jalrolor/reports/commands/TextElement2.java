package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.ArchiveException;
import com.jalrolor.reports.core.io.DataStreamReader;
import com.jalrolor.reports.core.io.DataStreamWriter;
import com.jalrolor.reports.core.io.FieldReader;
import com.jalrolor.reports.core.io.FieldWriter;

/**
 * A run of text that carries a font/colour and format flags. Text is never null once set through
 * setText, so length checks in this class can assume a string is present.
 */
public class TextElement2 extends ReportElement2
{
    /*
     * Instance data
     */
    private String text;

    /**
     * Default constructor.  Does NOT check the new object for validity.
     */
    TextElement2() { }

    /**
     * WARNING!!! No validity check is done
     */
    TextElement2(String text, FontColourProperties2 font, int formatFlags)
    {
        super(font, formatFlags);
        this.setText(text);
    }

    // Methods ====================================================================================


    @Override
    public String getText() { return text; }


    /*
     * Set our text; null becomes the empty string
     */
    void setText(String text)
    {
        this.text = text == null ? "" : text;
    }

    @Override
    public int getLength()
    {
        return getText().length();
    }

    /**
     * The copy takes the source's font/colour object as returned by its getter, together with its
     * text and format flags.
     */
    static TextElement2 copy(TextElement2 source)
    {
        // Create the new object, but do not validate it, since it should be a copy of
        // a valid object
        TextElement2 newElement = new TextElement2(source.getText(),
            source.getFontColourProperties(),
            source.getFormatFlags());

        return newElement;
    }


    /**
     * Returning true means the other element's content has been absorbed into this one. An empty
     * other element always counts as merged. An empty this element always takes the other's
     * formatting, and also its text when that is non-empty.
     */
    @Override
    protected boolean mergeWith(ReportElement2 other)
    {
        // Only text elements can be merged
        if (!(other instanceof TextElement2)) return false;
        TextElement2 txtElem = (TextElement2) other;

        if (txtElem.getText().length() == 0)
        {
            if (this.text.length() == 0)
            {
                // Allow change of formatting, if we're empty
                setFontColourProperties(txtElem.getFontColourProperties());
                setFormatFlags(txtElem.getFormatFlags());
            }

            // As far as we're concerned, we're merged with the empty elem
            return true;
        }
        else if (this.text.length() == 0)
        {
            // Allow change of formatting, if we're empty
            setFontColourProperties(txtElem.getFontColourProperties());
            setFormatFlags(txtElem.getFormatFlags());

            this.text = txtElem.getText();
            return true;
        }

        // Determine whether we can coalesce the TextElement2s
        FontColourProperties2 font = txtElem.getFontColourProperties();
        // Text is appended only when font, colour and format flags all match. Otherwise the caller
        // must keep both elements.
        if ((font.getFont() == this.getFontColourProperties().getFont()) &&
            (font.getColour() == this.getFontColourProperties().getColour()) &&
            (txtElem.getFormatFlags() == this.getFormatFlags()))
        {
            this.text = this.text + txtElem.getText();
            return true;
        }
        else
        {
            return false;
        }
    } // merge


    /*
     * Expand our internal text
     */
    void insertText(String newText, int index)
    {
        String oldText = this.getText();
        // Out-of-range indexes are clamped, not rejected. Inserting "X" into "abc" at -2 gives
        // "Xabc", at 1 gives "aXbc", and at 9 gives "abcX".
        if (index <= 0)
        {
            this.setText(newText + oldText);
        }
        else if (index >= oldText.length())
        {
            this.setText(oldText + newText);
        }
        else
        {
            this.setText(
                oldText.substring(0, index) + newText + oldText.substring(index));
        }
    }



    /**
     * Writes the text, then the flags as a short. readContent and loadFields read them back in
     * this order.
     */
    private void writeContent(DataStreamWriter ds)
    throws FormatException, ArchiveException
    {
        ds.writeString(text);
        ds.writeShort(getFormatFlags());
    }


    @Override
    void write(DataStreamWriter ds)
    throws FormatException, ArchiveException
    {
        // The base element's data goes first; read() must consume it in the same order before
        // readContent.
        super.write(ds);
        this.writeContent(ds);
    }


    private void readContent(DataStreamReader ds)
    throws FormatException, ArchiveException
    {
        text = ds.readString();
        this.setFormatFlags(ds.readShort());
    }


    @Override
    void read(DataStreamReader ds, Section2 section)
    throws FormatException, ArchiveException
    {
        super.read(ds, section);
        this.readContent(ds);
    }


    /**
     * The element's content goes in its own record, followed by the base fields and then an empty
     * 195 end marker. loadFields reads back this same layout.
     */
    @Override
    void writeFormatted(FieldWriter ds, ReportDocument4 context) throws FormatException, ArchiveException
    {
        // add current element
        ds.startRecord(194, 1792, 4);
        this.writeContent(ds);
        ds.endRecord();

        // save element's format/position
        super.writeFields(ds, context);

        // save end-of-list marker for element's format/position
        ds.startRecord(195, 1792, 0);
        ds.endRecord();
    }


    static ReportElement2 load(FieldReader creator, ElementContainer parent, ReportDocument4 context)
    throws FormatException, ArchiveException
    {
        ReportElement2 child = new TextElement2();
        ((TextElement2)child).loadFields(creator, parent, context);
        return child;
    }


    /**
     * Reads the layout written by writeFormatted: the text record, the base fields, then the 195
     * end-of-child marker.
     */
    void loadFields(FieldReader creator, ElementContainer parent, ReportDocument4 context)
    throws FormatException, ArchiveException
    {
        // read text
        this.text = creator.readString();
        // The flags short is optional. When the record ends after the text, the flags keep
        // whatever value they already had.
        if (creator.bytesRemaining() > 0)
        {
            int maxFormat = 10000;
            int flags = creator.readShort();
            // Values above 10000 are capped, so 12000 is stored as 10000. Values below that,
            // including negatives, pass through unchanged.
            flags = flags > maxFormat ? maxFormat : flags;
            setFormatFlags(flags);
        }

        // move on to the next nested field
        creator.nextRecord();

        // read element's child properties
        super.readFields(creator, context);

        // read end-of-child field
        creator.readRecordHeader(195, 1792, 101);
        creator.nextRecord();
    }



}
