/*
 * Builds a group footer section, labelled with the group footer kind, its group index, a false
 * flag and its section index. It can be written in two forms: save writes super's data, the format
 * code, the height and the section formatting to a DataWriter. writeSectionHeader writes binary
 * records, and readContents reads them back in the same order. loadSection builds an empty footer
 * through the private constructor and fills it from the reader. The name, description and kind
 * texts all start from one localized message and are then decorated by the group area pair.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/** A group footer section. */
class GroupFooterArea extends AbstractSection
{

    /** Construct an empty group footer; only used when loading. */
    private GroupFooterArea()
    {
        // There is no SectionCode2 here, so the kind and flag are set directly on the formatting;
        // the owner is set later by readContents.
        super();
        this.sectionFormatting.setKind( SectionKind.GROUP_FOOTER);
        this.sectionFormatting.setFlag( false);
    }

    GroupFooterArea(
            final int sectionIndex,
            final int groupIndex,
            final ReportArea container)
    {
        super(    new SectionCode2( SectionKind.GROUP_FOOTER, 
                                       groupIndex, 
                                       false, 
                                       sectionIndex),
                   container);
    }

    /** Creates a footer for the same group at another section index. */
    @Override
    AbstractSection findSection( 
            final int newSectionIndex)
    {
        // This footer's offset is passed where the constructor takes the group index, and the same
        // owner is reused; only the section index changes.
        return new GroupFooterArea(
            newSectionIndex, 
            this.getOffset(), 
            this.owner);
    }

    @Override
    boolean supportsNesting()
    {
        return true;
    }    

    @Override
    boolean supportsPaging()
    {
        return true;
    }
    
    @Override
    public void save( 
            final DataWriter out)
        throws FormatException, SerializationException2
    {
        // Super's data comes first, followed by the format code, the height and the formatting.
        // Any reader must consume them in this order.
        super.save(out);
        out.writeEnumCode( this.getFormat().getCode());
        out.writeDimension( this.getHeight());
        this.sectionFormatting.save(out);
    }

    @Override
    void writeSectionHeader(
            final BinaryWriter binarySerializer,
            final ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        // The superclass header is enclosed in its own record, the body is written outside it, and
        // an empty record is added at the end.
        binarySerializer.startRecord( 153, 1792, 4);
        super.writeSectionHeader( 
            binarySerializer, document);
        binarySerializer.endRecord();
        super.writeSectionBody( 
            binarySerializer, document);
        binarySerializer.startRecord( 154, 1792, 0);
        binarySerializer.endRecord();
    }

    /** Load a group footer from the given reader. */
    static AbstractSection loadSection( 
            final BinaryReader binarySerializer,
            final ReportDocument4 document,
            final ReportArea container) 
        throws FormatException, SerializationException2
    {
        final GroupFooterArea rv = new GroupFooterArea();
        rv.readContents( 
            binarySerializer, document, container);
        return rv;
    }

    void readContents(
            final BinaryReader binarySerializer,
            final ReportDocument4 document,
            final ReportArea container)
        throws FormatException, SerializationException2
    {
        // The container becomes the owner before any data is read, and the assertion rejects a
        // null container.
        this.owner = container;
        Assertions.check( container != null);
        // This mirrors writeSectionHeader: header, end of that record, body, then the empty
        // closing record.
        super.readSectionHeader( binarySerializer, document);
        binarySerializer.endRecord();
        super.readSectionBody( binarySerializer, document);
        binarySerializer.startRecord( 154, 1792, 101);
        binarySerializer.endRecord();
    }

    @Override
    String formatName( final String areaName )
    {
        return this.buildText( DescriptionKind.NAME, areaName);
    }

    @Override
    String getDescription( 
            final String areaName )
    {
        return this.buildText( DescriptionKind.DESCRIPTION, areaName);
    }

    @Override
    public String getKindName()
    {
        // Passing null lets orDefaultText supply the default object text.
        return this.buildText( DescriptionKind.KIND, null);
    }

    @Override
    public String getDebugName()
    {
        // The group number is shown one-based, so an offset of 0 appears as 1.
        return ResourceMessages.format(
            this.getReportPart().getLocale(),
            "SECABBRGROUPFTR",
            new Object[] { new Integer( this.getOffset() + 1),
                               orDefaultText( null)});
    }

    /** Builds the text of the given kind for this group footer. */
    private String buildText( 
            final DescriptionKind kind, 
            final String objectText)
    {
        // The object bank has to be splittable, because the next line casts it to a group area
        // pair.
        Assertions.check( this.getObjectBank().isSplittable(),
            "Failed Assert: getAreaPair ().isGroupArea ()");
        final AreaPair2.GroupAreaPair rpg =
            (AreaPair2.GroupAreaPair)this.getObjectBank();
        // The base text has the same form for every kind, built from the one-based offset and the
        // object text or its default.
        String rv = ResourceMessages.format(
            this.getReportPart().getLocale(),
            "SECLDESCGROUPFTR",
            new Object[] { new Integer( this.getOffset() + 1),
                               orDefaultText( objectText)});
        // Code 0 adds the sort direction, code 1 formats the header description and code 2 formats
        // the name description.
        switch ( kind.getCode())
        {
            case 0:
                rv = rpg.describeSortDirection( rv);
                break;
            case 1:
                rv = rpg.formatHeaderDescription( rv);
                break;
            case 2:
                rv = rpg.formatNameDescription( rv);
                break;
            default:
                // For any other code, the base text is returned undecorated if the assertion
                // returns.
                Assertions.check( false, "Unexpected DescriptionKind");
        }
        return rv;
    }

}
