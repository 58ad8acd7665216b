/*
 * Holds a report object's text, its size and three groups of properties as read from the field
 * archive. load creates an empty model and read fills it from one record holding the text and
 * size, followed by the nested property records. The static write emits the same layout from an
 * ObjectRowItem rather than from a model, using the full name of the item's bound field as the
 * text.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.ArchiveException;
import com.jalrolor.reports.core.io.FieldReader;
import com.jalrolor.reports.core.io.FieldWriter;

public class ReportObjectModel
{

    private String text = "";
    private FormatProperties style = null;
    private FontColourProperties2 position = null;
    private AdornmentProperties2 format = null;
    private CornerEllipse size = CornerEllipse.ZERO;

    /**
     * The value is stored first and only then checked to be non-null and non-empty, so an empty or
     * null text is already in place when the assertion fails.
     */
    void setText(String text) { this.text = text; Assertions.check(this.text != null && this.text.length() > 0); }

    String getText() { return text; }

    FormatProperties getStyle() { return style; }

    AdornmentProperties2 getFormat() { return format; }

    FontColourProperties2 getPosition() { return position; }

    CornerEllipse getSize() { return size; }

    static ReportObjectModel load(FieldReader f, ReportDocument4 doc)
        throws ArchiveException, FormatException
    {
        ReportObjectModel r = new ReportObjectModel();
        r.read( f, doc );

        return r;
    }


    void read(FieldReader f, ReportDocument4 doc)
        throws ArchiveException, FormatException
    {
        f.readRecordHeader( 333, 1792, 327 );

        this.text = f.readString();
        size = CornerEllipse.read(f);

        f.nextRecord(); // move on to the nested properties

        style = FormatProperties.load( f, doc );
        position = FontColourProperties2.read( f, doc );
        format = AdornmentProperties2.readFrom( f, doc );
    }

    static void write(FieldWriter dso, ObjectRowItem o, ReportDocument4 doc)
        throws FormatException, ArchiveException
    {
        dso.startRecord( 333, 1792, 1 );
        dso.writeString( o.getDataBinding().getField().getFullName() );
        o.getSize().write(dso);
        dso.endRecord();

        // Property records follow the text record in the order read expects; read loads the third
        // one through AdornmentProperties2.readFrom, while here it comes from the item's font
        // properties.
        o.getFormatProperties().write( dso, doc );
        o.getFontColourProperties().write( dso, doc );
        o.getFontProperties().writeFields( dso, doc );
    }

}
