package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The page footer section
 */
class PageFooterCommand extends AbstractSection
{
    /**
     * Create an empty object, only to be followed by load()
     */
    private PageFooterCommand()
    {
        // The no-argument form only fixes the kind as PAGE_FOOTER and marks the section
        // unformatted. Everything else comes from readFrom().
        super();
        sectionFormatting.setKind( SectionKind.PAGE_FOOTER );
        sectionFormatting.setFormatted( false );
    }
    
    /**
     * @param subSection
     * @param owner
     */
    PageFooterCommand( int subSection, ReportArea owner )
    {
        super( new SectionCode2( SectionKind.PAGE_FOOTER, 0, false, subSection ), owner );
    }

    /**
     * Creates a page footer section for the given subsection with the same owner.
     * @param subSection
     * @return a new AbstractSection
     */
    @Override
    AbstractSection findSection( int subSection )
    {
        // Always builds a new section for the subsection, sharing this section's owner, instead of
        // looking up an existing one.
        return new PageFooterCommand( subSection, owner );
    }
  
    /**
     * Page footer subsections are never merged, whatever the pair.
     */
    boolean canMerge( int subSecA, int subSecB )
    {
        return false;
    }
    
    /**
     * Write section-type specifics and call the object to write out all objects
     * @param writer
     * @param document
     * @throws FormatException
     * @throws SerializationException2
     */
    @Override
    void writeSectionHeader( BinaryWriter writer, ReportDocument4 document )
        throws FormatException, SerializationException2
    {
        // Layout: the header goes inside block 147, then the objects follow outside it, then an
        // empty block 148 closes the section. readFrom() reads the same order, so both must change
        // together.
        writer.writeBlockStart( 147, 1792, 4 );
        super.writeSectionHeader( writer, document );
        writer.writeBlockEnd();
        
        // call the superclass method to write out the objects
        super.writeSectionBody( writer, document );

        writer.writeBlockStart( 148, 1792, 0 );
        writer.writeBlockEnd();
    }
    
    /**
     * The main load function on the class
     * @param reader
     * @param document
     * @param owner
     * @return
     * @throws FormatException
     * @throws SerializationException2
     */
    static AbstractSection loadSection( BinaryReader reader, ReportDocument4 document,
                                           ReportArea owner )
        throws FormatException, SerializationException2
    {
        PageFooterCommand command = new PageFooterCommand();
        command.readFrom( reader, document, owner );
        return command;
    }
 
    /**
     * Read section-type specifics and call up the super class for reading objects
     * @param reader
     * @param document
     * @param owner_
     * @throws FormatException
     * @throws SerializationException2
     */
    void readFrom( BinaryReader reader,
                   ReportDocument4 document,
                   ReportArea owner_ )
        throws FormatException,
            SerializationException2
    {
        owner = owner_;
        // The owner is assigned before the check, and the check requires it to be non-null.
        Assertions.check( owner_ != null );

        super.readSectionHeader( reader, document );

        // Pairs with the writeBlockEnd() that follows the header when writing.
        reader.readBlockEnd();

        // Initialise the objects (owned) using the input stream
        super.readObjects( reader, document );

        // The trailing block carries no content. Its start and end are still read so the stream
        // stays in step with writeSectionHeader().
        reader.readBlockStart( 148, 1792, 101 );

        reader.readBlockEnd();
    }
    
    @Override
    String formatName( String formatName )
    {
        // Uses the localized page-footer description, falling back to the given name or the
        // default text.
        return ResourceMessages.lookup( getReportPart().getLocale(),
                                        "SECLDESCPAGEFTR", //$NON-NLS-1$
                                        orDefaultText( formatName ) );
    }
    
    @Override
    public String getKindName()
    {
        return getDisplayName();
    }
    
    @Override
    public String getDebugName()
    {
        // Uses the localized abbreviation, with the default text as fallback.
        return ResourceMessages.lookup( getReportPart().getLocale(),
                                        "SECABBRPAGEFTR", //$NON-NLS-1$
                                        orDefaultText( null ) );

    }
}
