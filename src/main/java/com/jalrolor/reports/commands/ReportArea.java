package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.NamedReportObject;
import com.jalrolor.reports.core.ReportOptions;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.ObjectFeature;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * An area in a report, holding its sections.
 */
public class ReportArea extends NamedReportObject implements ReportAreaInfo
{

    private static final Logger log = Logger.getLogger("com.jalrolor.reports.F.iB");

    /**
     * Special names for the different Areas
     */
    static final String AREA_NAME             = "Area";
    static final String PAGE_HEADER_AREA_NAME = "PageHeaderArea";
    static final String PAGE_FOOTER_AREA_NAME = "PageFooterArea";
    static final String REPORT_HEADER_AREA_NAME = "ReportHeaderArea";
    static final String REPORT_FOOTER_AREA_NAME = "ReportFooterArea";
    static final String GROUP_HEADER_AREA_NAME  = "GroupHeaderArea";
    static final String GROUP_FOOTER_AREA_NAME  = "GroupFooterArea";
    static final String DETAIL_AREA_NAME        = "DetailArea";
    
    
	/**
	 * type and height of area
	 */
	private AreaCode2 areaCode = AreaCode2.DEFAULT;

	/**
	 * Reference to owning pair
	 */
	private AreaPair2 owner = null;

	/**
	 * Section format information
	 */
	private SectionProperties2 format = null;

	/**
	 * Sections in area
	 */
	private List sections = new ArrayList();

	/**
	 * Index of the area
	 */
	private int areaIndex = 0;

    /** 
     * Area text
     */
     private AreaText areaText = null;
     
     /** 
      * Whether the area is hidden
      */
	private boolean hidden = false; 

	/**
	 * Default constructor
	 */
	private ReportArea()
	{
		// Used by readArea. The code and owner start as null, which builds an UNDEFINED,
		// non-header format until loadArea fills the area in.
		this(null,null);
	}
    
    /**
     * @param areaCode Area code
     * @param owner Owning pair object
     */
	ReportArea(AreaCode2 areaCode, AreaPair2 owner)
	{
		this.areaCode = areaCode;
		this.owner = owner;
		
		if (areaCode == null)
		{
			format = new SectionProperties2(SectionKind.UNDEFINED,false,false,false);	
		}
		else
		{
			format = new SectionProperties2(areaCode.getSectionKind(), areaCode.isHeader(), false,false);
		}
		// areaText must exist before save, restore, writeArea, loadArea or formatText run, because
		// they all dereference it.
		initText();

		if (owner != null)
		{
		    getObjectName();
		}
	}

	/**
	 * Renames the area; false, with the name kept, for an empty name.
	 */
	boolean canBeNamed(String name)
	{
		if (name == null || name.length() == 0)
		{
			return false;
		}
		setObjectName(name);
		return true;
	}

	/**
	 * Debug String
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("Area:");
		sb.append("<name=" + getObjectName() + ">");
		sb.append("<#areaCode=" + areaCode + ">");
		return sb.toString();
	}
	/**
	 * Default name of the area
	 * @return String
	 */
	@Override
	protected String getName()
	{
	    // Needs a non-null areaCode. Kinds 1 to 4 map to fixed names, with header and footer
	    // sharing a kind and differing by isHeader. Any other kind yields "Area".
	    switch (areaCode.getSectionKind().getValue())
        {
            case 1:
                return areaCode.isHeader()? PAGE_HEADER_AREA_NAME:PAGE_FOOTER_AREA_NAME;
            case 2:
                return areaCode.isHeader()? REPORT_HEADER_AREA_NAME:REPORT_FOOTER_AREA_NAME;
            case 3:
                return areaCode.isHeader()? GROUP_HEADER_AREA_NAME:GROUP_FOOTER_AREA_NAME;
            case 4:
                return DETAIL_AREA_NAME;
            default:
                return AREA_NAME;
        }
	}
	
	/*
	 * General Object Identification
	 */
	
	/**
	 * Default object kind
	 */
	@Override
	protected int getDefaultKind()
	{
	    return 0;
	}
	
	
	public ReportDocument4 getReport()
	{
		// Returns null when there is no owner. getOptions, formatText and loadArea's feature flags
		// then fail on the null.
		return (owner == null) ? null: owner.getReport();
	}
	
	@Override
	protected ReportOptions getOptions()
	{
	    return getReport().getOptions();
	}
   
	/**
	 * PUBLIC ACCESSOR METHODS
	 */


	/**
	 * Returns the AreaKind
	 */
	public AreaCode2 getAreaCode()
	{
		return areaCode;
	}
     /**
	 * Finds the field object of the given field in the sections
	 */
	FieldObject4 findObject(FormulaField3 field)
	{
		// Returns the first match in section order, or null when no section holds the field.
		for (int i = 0; i < sections.size(); i++)
		{
			FieldObject4 fcObject = ((AbstractSection) sections.get(i)).findObject(field);

			if (fcObject != null)
			{
				return fcObject;
			}
		}
		return null;
	} 
    /**
	 * Return the section kind of this area
	 * @return SectionKind
	 */
	public SectionKind getAreaKind()
	{
		return areaCode.getSectionKind();
	}
    /**
	 * @return true if the area is blank on print
	 */
	public boolean isBlankOnPrint()
	{
		return areaCode.isBlankOnPrint();
	}
    /**
	 * General suppressable flag
	 */
	public boolean isSuppressible()
	{
		return areaCode.isSuppressible();
	}
    /**
	 * FixedHeight flag
	 */
	public boolean isFixedHeight()
	{
		return areaCode.isFixedHeight();
	}

    /**
	 * newPage flag for display
	 * @return Returns the newPage.
	 */
	public boolean isNewPage()
	{
		return areaCode.isNewPage();
	}


    /**
	 * Was area a top of page printing?
	 * @return Returns the topOfPage.
	 */
	public boolean isTopOfPage()
	{
		return areaCode.isHeader();
	}


    /**
	 * Repeat at top of page on print job
	 * @return Returns the repeatable.
	 */
	public boolean isRepeatable()
	{
		return areaCode.isRepeatable();

	}

    /**
	 * Area was forced to the bottom of the page on print?
	 * @return Returns the printAtBottom.
	 */
	public boolean isPrintAtBottom()
	{
		return areaCode.isPrintAtBottom();
	
    }

    public boolean isKeepTogether() {
        return areaCode.isKeepTogether();
    }


    public boolean isResizable()
    {
        return areaCode.isResizable();
    }


    public boolean isSnapToGrid()
    {
        return areaCode.isSnapToGrid();
    }


    public boolean isVisible()
    {
    	return areaCode.isVisible();
    }



	/**
	 * Get Section formatting.
	 */
	public SectionProperties2 getFormat()
	{
		return format;
	}

	void setFormat(final SectionProperties2 format)
	{
		this.format = format;
	}
    /**
     * Collects the dependencies of the area and, if requested, of its sections
     */
    public void collectDependencies(Set depends, DependencyFlags flags)
    {
        applyFormat(depends, flags);
    }

    public void applyFormat(Set depends, DependencyFlags flags)
    {
        format.collectDependencies(depends, flags);

        // The area format's dependencies are always collected; the sections' dependencies only
        // when the flags ask for recursion.
        if (flags.recursive == false)
        {
            return; 
        }

        for (AbstractSection section : (List<AbstractSection>)sections)
        {
            section.collectDependencies(depends, flags);
        }
    }

	/**
	 * Returns the Pair containing the Area
	 */
	public AreaPair2 getOwner()
	{
		return owner;
	}

	/**
	 * The area's own format, which its sections start from.
	 */
	public SectionProperties2 getBaseFormat()
	{
		return format;
	}

	/**
	 * The group context of an area is its pair; the state tracker reads its look-ahead level.
	 */
	public AreaPair2 getGroupContext()
	{
		return owner;
	}

	/**
	 * Whether a placeholder summary of the report belongs to this area.
	 */
	public boolean hasPlaceholders()
	{
		if (owner == null || owner.getReportContext() == null)
		{
			return false;
		}
		Set placeholders = new java.util.HashSet();
		owner.getReportContext().collectAreaPlaceholders(this, placeholders);
		return !placeholders.isEmpty();
	}

	/**
	 * The details print in several columns when the report has a multi-column layout; group areas
	 * do so only when it formats groups with multiple columns too.
	 */
	public boolean isMultiColumn()
	{
		if (owner == null || owner.getReportContext() == null || areaCode == null)
		{
			return false;
		}
		MultiColumnInfo2 info = owner.getReportContext().getMultiColumnInfo();
		if (info == null || info == MultiColumnInfo2.EMPTY)
		{
			return false;
		}
		SectionKind kind = areaCode.getSectionKind();
		return kind == SectionKind.DETAIL
			|| (kind == SectionKind.GROUP && info.getFormatGroupsWithMultipleColumns());
	}

	/**
	 * Called before the area is printed at a new position; the area keeps no state of a
	 * position, so there is nothing to clear.
	 */
	public void reset()
	{
	}

	void setOwner(AreaPair2 owner)
	{
		this.owner = owner;
	}

	/**
	 * The section at an index in the header area of this area's pair.
	 */
	public Section2 getPrimaryArea(int sectionIndex)
	{
		return owner.getPrimaryArea(sectionIndex);
	}

	/**
	 * The section at an index in the footer area of this area's pair.
	 */
	public Section2 getSecondaryArea(int sectionIndex)
	{
		return owner.getSecondaryArea(sectionIndex);
	}

	/**
	 * A new section numbered sectionNumber for the header area of this area's pair (inHeader) or
	 * its footer area, of the kind of that area's sections; null when the area has none to copy.
	 */
	public Section2 createSection(boolean inHeader, int sectionNumber)
	{
		ReportArea area = inHeader ? owner.getPrimaryAreaSet() : owner.getSecondaryAreaSet();
		return area == null || area.getSectionCount() == 0 ? null : area.getSection(0).findSection(sectionNumber);
	}


	/**
	 * Returns the count of Sections
	 */
	public int getAreaCount()
	{
		return getSectionCount();
	}

	public int getSectionCount()
	{
		return this.sections.size();
	}
    /**
	 * Get section by index
	 */
	public AbstractSection getSection(int index)
	{
		return (AbstractSection) sections.get(index);
	}
    /**
	 * Get last section
	 */
	public AbstractSection getSectionAt(int index)
	{
		return getSection(index);
	}

	public AbstractSection getLastSection()
	{
		// An empty area fails the assertion and returns null instead of throwing on the list
		// access.
		if(sections.isEmpty())
		{
			Assertions.check(false, "sections.isEmpty ()");
			return null;
		}

		return (AbstractSection) sections.get(sections.size() - 1);
	}
    /**
	 * Search for section.
	 * @return index of section or -1 if not found
	 */
	public int indexOfSection(final AbstractSection ccssSection)
	{
		return sections.indexOf(ccssSection);
	}
    /**
	 * Is it the first section in this area?
	 */
	public boolean isFirstSection(final AbstractSection ccssSection)
	{
		// Compares by identity, not equals.
		return sections.size() > 0 && sections.get(0) == ccssSection;
	}
    /**
	 * Is it the last section in this area?
	 */
	public boolean isLastSection(final AbstractSection ccssSection)
	{
		return sections.size() > 0 && (sections.get(sections.size() - 1) == ccssSection);
	}
	
	/**
	 * Add Section to Area Collection
	 */
	void addSection(final AbstractSection ccssSection)
	{
		// A null section is ignored. A section already in the list fails the assertion.
		if (ccssSection != null)
		{
			Assertions.check(
            !sections.contains(ccssSection), 
            "Failed Assert: !sections.contains (section)");
			this.sections.add(ccssSection);
		}
	}
    /**
     * Insert new section
     */
    void insertSection(AbstractSection section)
    {
        // getFormatFlags gives the target position, which must lie in 0..size or add throws
        // IndexOutOfBoundsException. Sections at or after it are renumbered one higher first.
        // Example: inserting at 1 into [A0, B1, C2] makes B2 and C3, giving [A, new, B, C]. The
        // inserted section's own index is not set here.
        int idx = section.getFormatFlags();

        // reindex sections
        for (int i = idx; i < sections.size(); i++)
        {
            ((AbstractSection) sections.get(i)).setIndexValue(i + 1);
        }

        sections.add(idx, section);
    }
	
	/**
	 * Remove Section from Area Colection
	 */
	void removeSection(final AbstractSection ccssSection)
	{
		// Later sections are renumbered one lower before the removal. Example: removing index 1
		// from [A, B, C] makes C index 1.
		for (int i = ccssSection.getFormatFlags() + 1; i < sections.size(); i++)
		{
			((AbstractSection) sections.get(i)).setIndexValue(i - 1);
		}
		sections.remove(ccssSection);
		ccssSection.reset();
        
        AbstractSection section = (sections.isEmpty() ? null : (AbstractSection)sections.get(0));
        
        // When only one section is left, move its page settings
        // to the format of its owner.
        if (sections.size() == 1 && section.getOwner() != null)
        {
            // Each setting and its formula are copied to the owner first, then cleared on the
            // section. ReadOnly is copied but left on the section. When zero or several sections
            // remain, nothing moves.
            SectionProperties2 sectionProperties = section.getSectionFormat();
            SectionProperties2 groupProperties = section.getOwner().getFormat();
             
            // New page before
            groupProperties.setNewPageBefore(
                sectionProperties.isNewPageBefore());
            groupProperties.setNewPageBeforeFormula(
                sectionProperties.getNewPageBeforeFormula());
            sectionProperties.setNewPageBefore(false);
            sectionProperties.setNewPageBeforeFormula(null);

            // New page after
            groupProperties.setNewPageAfter(
                sectionProperties.isNewPageAfter());
            groupProperties.setNewPageAfterFormula(
                sectionProperties.getNewPageAfterFormula());
            sectionProperties.setNewPageAfter(false);
            sectionProperties.setNewPageAfterFormula(null);
            
            // Reset
            groupProperties.setResetPageNAfter(
                sectionProperties.isResetPageNAfter());
            groupProperties.setResetPageNAfterFormula(
                sectionProperties.getResetPageNAfterFormula());
            sectionProperties.setResetPageNAfter(false);
            sectionProperties.setResetPageNAfterFormula(null);

            // PrintAtBottom
            groupProperties.setPrintAtBottomOfPage(
                sectionProperties.isPrintAtBottomOfPage());
            groupProperties.setPrintAtBottomOfPageFormula(
                sectionProperties.getPrintAtBottomOfPageFormula());
            sectionProperties.setPrintAtBottomOfPage(false);
            sectionProperties.setPrintAtBottomOfPageFormula(null);
            
            // ReadOnly
            groupProperties.setReadOnly(sectionProperties.isReadOnly());
        }
	}
    /**
	 * Count those Sections visible
	 */
	public int countVisibleSections()
	{
		// Counts only the suppression flag; a suppress formula does not affect the count.
		int nSections = 0;
		for (AbstractSection sect : (List<AbstractSection>)sections)
		{
			if(sect.getSectionFormat().isSuppressed() == false)
			{
				nSections++;
			}
		}
		return nSections;
	}


    /**
     * Is Area empty?
     */

    public boolean isEmptyFrom(final int vertical)
    {


        boolean pastLocation = false;
        // -1 means no position, so pastLocation stays false. The limit is page height + 1 for
        // new-page areas, else area height + 1. Example: with area height 100, a vertical of 101
        // or more is past the area.
        if (vertical != -1)
        {
            // is the position past the end of the area?
            pastLocation = vertical >= (isNewPage() ? getReport().getPageHeight() + 1 : getAreaHeight() + 1);
        }
        // Hide-area with a blank formula makes the area empty, unless the position is past the
        // area. In that case the suppression checks below decide.
        AreaSpacing hideAreaFormula = format.getHideAreaFormula();
            if (format.isHidingArea() && FormatObject.isBlank(hideAreaFormula))
            {
                if (pastLocation)
                {
                    // try the suppress thing
                } else
                {
                    // definitely empty
                    return true;
                }
            }
            
            
        // An unconditionally suppressed area is empty whatever the position.
        AreaSpacing suppressFormula = format.getSuppressFormula();
            if (format.isSuppressed() && FormatObject.isBlank(suppressFormula))
            {
                // empty
                return true;
            } else
        {
            // try the section suppression thing
        }
        Iterator it = sections.iterator();
        while (it.hasNext())
        {
            AbstractSection section = (AbstractSection) it.next();
            SectionProperties2 format = section.getSectionFormat();

            AreaSpacing sectionSuppressFormula = format.getSuppressFormula();
            // Sections of zero height, or suppressed with a blank formula, are skipped. Any other
            // section makes the area non-empty. An area with no sections counts as empty.
            if (section.getHeight() == 0
                    || (format.isSuppressed() && FormatObject.isBlank(sectionSuppressFormula)))
            {
                // try next section
            }
            else
            {
                return false;
            }
        }
        // empty until proven otherwise
        return true;
    }


	public boolean isEmpty()
	{
        return isEmptyFrom(-1);
	}

    /**
 * Will an empty area be hidden?
 */
public boolean isSuppressedWhenEmpty()
{
	 AreaSpacing hideAreaFormula = format.getHideAreaFormula();
	// True only when the hide-area flag is off and its formula is blank.
	return !format.isHidingArea() && FormatObject.isBlank(hideAreaFormula);
}
   /**
	 * is there anything visible in the section?
	 */
	public boolean hasVisibleContent()
	{
		AreaSpacing hideAreaFormula = format.getHideAreaFormula();
        // trap hidearea formula.
        if (format.isHidingArea() && FormatObject.isBlank(hideAreaFormula))
		{
			return false;
        }
        // try to find if we are suppressed and trap the suppress formula.
        AreaSpacing suppressFormula = format.getSuppressFormula();
        if (format.isSuppressed() && FormatObject.isBlank(suppressFormula))
        {
            return false;
        }
        // try to find if there are any sections which are not suppressed.
		for (int n = 0, count = getSectionCount(); n < count; n++)
		{
			// A section counts as visible when it is not suppressed or its suppress formula is not
			// blank.
			SectionProperties2 sectionFormat = getSection(n).getSectionFormat();
            AreaSpacing sectionSuppressFormula = sectionFormat.getSuppressFormula();
			if (!sectionFormat.isSuppressed() || !FormatObject.isBlank(sectionSuppressFormula))
			{
				return true;
			}
		}
		return false;
	}


    /**
	 * Get Height
	 * @return int height
	 */
	public int getAreaHeight()
	{
		return areaCode.getHeight();
	}


    /**
	 * set area height
	 * Set all Sections to this size as well
	 */
	void setAreaCode(int height)
	{
        // The height is the area's index (a group's level): setting the same one is a no-op.
        // Otherwise a new code is built from kind, index and header rather than changing the
        // current one. Each section is then given the index through setKind.
        if (areaCode.getIndex() == height) return;
        
        areaCode = new AreaCode2(
            areaCode.getSectionKind(),
            height,
            areaCode.isHeader());
        
        for (AbstractSection section : (List<AbstractSection>)sections) {
            section.setKind(height);
        }
	}


    /**
     * Set sections list
     */
    void setSections(List sections)
    {
        // The given list is copied, and indices are reassigned to match list positions 0..n-1.
        this.sections.clear();
        this.sections.addAll(sections);
        for (int i = 0; i < this.sections.size(); i++)
        {
            ((AbstractSection) this.sections.get(i)).setIndexValue(i);
        }
    }


    /**
     * Get sections list
     */
    public List<AbstractSection> getSections()
	{
		// Read-only view. Changes go through addSection, insertSection, removeSection or
		// setSections so that indices stay in step.
		return Collections.unmodifiableList(sections);
	}


    /**
     * @return the index of the area
     */
    public int getIndex()
    {
		return areaIndex;
	}
    /**
     * Set the index of the area
     */
    void setIndex(int index)
    {
        areaIndex = index;
    }


    /**
     * Returns whether the area format is read-only.
     */
    public boolean isInSpecialGroup()
    {
    	return format.isReadOnly();
	}

        
    /**
     * Write area out
     */
    void writeArea(BinaryWriter writer, ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        // Write Block Marker
        writer.writeBlockMarker(138, 1792, 4);
        
        // The section count is written before the sections, because loadArea reads the count first
        // to know how many sections follow.
        writer.writeInt(areaIndex);
        writer.writeCount(sections.size());
        
        super.writeCommon(writer);
        
        // This int is the value loadArea reads and discards after readCommon.
        writer.writeInt(-1);

        this.areaText.write(writer);
        writer.writeBoolean(hidden);
        
        // end of block
        writer.writeBlockEnd();

        // Write Area Information
        areaCode.write(writer);

        // Format Object Information
        format.writeFields(writer, document);

        // Write out sections
        for (AbstractSection section : (List<AbstractSection>)sections)
        {
            section.writeBody(writer, document);
        }
        
        // Write Block Marker
        writer.writeBlockMarker(139, 1792, 0);
        // end block
        writer.writeBlockEnd();
    }

    /**
     * Load given area
     */
    void loadArea(
        BinaryReader reader, 
        ReportDocument4 document,
        AreaPair2 pair)
        throws FormatException, SerializationException2
    {
        //Set reference
        owner = pair;

        // owner is assigned before any reading, because getReport, used for the feature flags
        // below, goes through it.
        Assertions.check(pair != null);

		//Read start tag
        reader.readBlockStart(138, 
                                     1792, 
									 101);

		//Read Section Index
		areaIndex = reader.readInt();

        //Read count of sections.
        int nSections = reader.readCount();

        //test for new data field
        if (reader.readAvailable() > 0)
        {
            // Common data and the trailing int are read only when the block has bytes left. The
            // int pairs with the -1 written by writeArea and is discarded.
            super.readCommon(reader, document.getOptions());

            // skip an int value
            reader.readInt();
        }

		//Load the text object.
        if (reader.readAvailable() > 0)
        {
            // Text and hidden are read only while data remains; otherwise the text keeps its
            // initial state and hidden stays false.
            this.areaText.read(reader);
        }

        //Load the hidden attribute for hidden object.
        if (reader.readAvailable() > 0)
        {
            hidden = reader.readBoolean();
        }

        //Read end tag
        reader.readBlockEnd();


        // Read Area Code
		areaCode = AreaCode2.read(reader);
        if (log.isDebugEnabled())
        {
            log.debug("### Loading " + getName());
        }

        //Read ObjectFormat Information
        format.readFields(reader, document);
        // A read-only area or any read-only section marks the report. This needs the pair to reach
        // a report.
        if (format.isReadOnly())
        {
            getReport().getOptions().setFeature(ObjectFeature.HAS_READ_ONLY_SECTIONS, true);
        }

        //Read Sections in Area
        for (int i = 0; i < nSections; i++)
        {
            // Sections are read in stored order and placed by insertSection at their
            // getFormatFlags position.
            AbstractSection section = AbstractSection.loadSection(
                reader, 
                document, 
                this);

            if (log.isDebugEnabled())
            {
                log.debug("## Loaded Section " + section.getDebugName());
            }

            insertSection(section);
            if (section.getSectionFormat().isReadOnly())
            {
                getReport().getOptions().setFeature(ObjectFeature.HAS_READ_ONLY_SECTIONS, true);
            }                
        }

        //Read end tag
        reader.readBlockStart(139, 
                                     1792,
									 101);
        //Signal completion
        reader.readBlockEnd();
    }



	/**
	 * Reads an area from a byte stream
	 *
	 * @param	reader			byte reader
	 * @return	the read in area
	 */
	static ReportArea readArea(
		BinaryReader reader, ReportDocument4 document, AreaPair2 pair)
		throws FormatException, SerializationException2
	{
		//Create a dummy Area to load.
		ReportArea area = new ReportArea();
		area.loadArea(reader, document, pair);

		// trace
        if (log.isDebugEnabled())
        {
            log.debug("### Loaded " + area.getName());
        }

        return area;
	}

    @Override
    public void save(DataWriter writer)
        throws SerializationException2, FormatException
    {
        // IMPORTANT: the order in which these properties are persisted
        // is important, and must match the order in which they are
        // restored (see restore() below)!
        writer.writeInt(this.areaIndex);        
        this.format.writeProperties(writer);
        AreaCode2.write(writer, this.areaCode);        
        this.areaText.write(writer);
        writer.writeBoolean(this.isHidden());
    }

    /** 
     * Restore
     */
    public void restore(final InputStreamReader2 reader, final ReadContext context)
        throws SerializationException2, FormatException
    {
        // IMPORTANT: the order in which these properties are persisted
        // is important, and must match the order in which they are
        // written (see save() above)!
        this.areaIndex = reader.readInt();        
        this.format.readProperties(reader, context);
        this.areaCode = AreaCode2.read(reader);
        this.areaText.read(reader);
        this.setHidden(reader.readBoolean());
    }

/**
     * Returns the height of the visible sections of the area, or 0 if the area is suppressed.
     *
     */
public int getHeightWithoutGroups()
{
	 // An unconditionally suppressed area has height 0. With print-at-bottom and parallel layout,
	 // the result is the tallest visible section.
	 AreaSpacing suppressFormula = getFormat().getSuppressFormula();
	 if (getFormat().isSuppressed() && FormatObject.isBlank(suppressFormula))
	 {
	     return 0;
	 }
	 int finalAreaHeight = 0;
	 int totalParallelHeight = 0;
	 int totalSequentialHeight = 0;
	 int maxHeightForParallelSections = 0;
	 if (isPrintAtBottom()
	         && getFormat().isParallelLayout())
	 {
	     for (AbstractSection section: (List<AbstractSection>)sections)
	     {
	         SectionProperties2 current = section.getSectionFormat();
	         AreaSpacing sectionSuppressFormula = current.getSuppressFormula();
	         boolean isVisible = !(current.isSuppressed() && FormatObject.isBlank(sectionSuppressFormula));
	         if (isVisible && section.getHeight() > maxHeightForParallelSections)
	         {
	             maxHeightForParallelSections = section.getHeight();
	         }
	     }
	     return maxHeightForParallelSections;
	 }
	 // Sequential sections add up, while underlaid sections share one block whose height is the
	 // tallest of them. An underlaid section after sequential ones closes the block at
	 // max(parallel, sequential). Example: visible heights 50, underlaid 30, then 20 give 50 +
	 // max(30, 20) = 80.
	 for (AbstractSection section: (List<AbstractSection>)sections)
	 {
	     SectionProperties2 current = section.getSectionFormat();
	     AreaSpacing underlayFormula = current.getUnderlaySectionFormula();
	     boolean underlaid = current.isUnderlaySection() && FormatObject.isBlank(underlayFormula);
	     AreaSpacing sectionSuppressFormula = current.getSuppressFormula();
	     boolean isVisible = !(current.isSuppressed() && FormatObject.isBlank(sectionSuppressFormula));
	     if (isVisible)
	     {
	         // an underlaid section after sequential ones closes the current block
	         if (underlaid && totalSequentialHeight != 0)
	         {
	        	finalAreaHeight += totalParallelHeight > totalSequentialHeight ? totalParallelHeight : totalSequentialHeight;

	            totalParallelHeight = 0;
	            totalSequentialHeight = 0;
	         }
	         if (underlaid)
	         {
	             totalParallelHeight = section.getHeight() > totalParallelHeight ? section.getHeight() : totalParallelHeight;
	             continue;
	         }
	         totalSequentialHeight += section.getHeight();
	     }
	 }
	return finalAreaHeight + (totalParallelHeight > totalSequentialHeight ? totalParallelHeight : totalSequentialHeight);
}


    /**
     * Returns the height of the sections when the area is not suppressed, else 0.
     *
     */
public int getHeightWithGroups()
{
   // Heights are computed only when the area is not suppressed and its suppress formula is blank;
   // otherwise 0. In this version a section counts as underlaid when its flag is set or its
   // formula is not blank. It counts as visible only when it is unsuppressed with a blank suppress
   // formula.
   AreaSpacing suppressFormula = getFormat().getSuppressFormula();
	if (!getFormat().isSuppressed()
			&& FormatObject.isBlank(suppressFormula))
	{
	    int finalAreaHeight = 0;
	    int totalParallelHeight = 0;
	    int totalSequentialHeight = 0;
	    int maxHeightForParallelSections = 0;
	    if (isPrintAtBottom()
	            && getFormat().isParallelLayout())
	    {
	        for (AbstractSection section: (List<AbstractSection>)sections)
	        {
	            SectionProperties2 current = section.getSectionFormat();
	            AreaSpacing sectionSuppressFormula = current.getSuppressFormula();
	            boolean isVisible = !(current.isSuppressed() && FormatObject.isBlank(sectionSuppressFormula));
	            if (isVisible && section.getHeight() > maxHeightForParallelSections)
	            {
	                maxHeightForParallelSections = section.getHeight();
	            }
	        }
	        return maxHeightForParallelSections;
	    }
	    for (AbstractSection section: (List<AbstractSection>)sections)
	    {
	        SectionProperties2 current = section.getSectionFormat();
	        AreaSpacing underlayFormula = current.getUnderlaySectionFormula();
	        boolean underlaid = !(!current.isUnderlaySection() && FormatObject.isBlank(underlayFormula));
	        AreaSpacing sectionSuppressFormula = current.getSuppressFormula();
	        boolean isVisible = !current.isSuppressed() && FormatObject.isBlank(sectionSuppressFormula);
	        if (isVisible)
	        {
	            if (underlaid && totalSequentialHeight != 0)
	            {
		        	finalAreaHeight += totalParallelHeight > totalSequentialHeight ? totalParallelHeight : totalSequentialHeight;
	            
	            	totalParallelHeight = 0;
	                totalSequentialHeight = 0;
	            }
	            if (underlaid)
	            {
	                totalParallelHeight = section.getHeight() > totalParallelHeight ? section.getHeight() : totalParallelHeight;
	                continue;
	            }
	            totalSequentialHeight += section.getHeight();
	        }
	    }
		return finalAreaHeight + (totalParallelHeight > totalSequentialHeight ? totalParallelHeight : totalSequentialHeight);
	}
	return 0;

}

    public boolean hasSections()
	{
        // Requires a non-null owner.
        return owner.hasSections();
	}

	public boolean hasAdditionalContent()
	{
		if (hasSections())
		{
			// True only when the pair has sections and the report has at least one group path.
			return getReport().getGroupPaths().getCount() > 0;
		}
		return false;
	}

	public String getSectionTitle()
	{
		String title = "";

		// A single section uses its own name. Otherwise the first section's flags pick the title,
		// checked in this order. If none match, the result is the empty string. An empty area
		// fails the assertion, and getSection(0) then throws.
		int count = getSectionCount();
		Assertions.check(count != 0, "Failed Assert: nSections != 0");
		AbstractSection section = getSection(0);

		if (count == 1)
		{
            return section.getSectionName();
		}
		else if (section.isVisible())
		{
			// must be pagehead
			title = ResourceMessages.getString(getReport().getLocale(), 
            "XML_PAGEHEAD");
		}
		else if (section.hasContent())
		{
			// must be pagefoot
			title = ResourceMessages.getString(getReport().getLocale(), 
            "XML_PAGEFOOT");
        }
		else if (section.isCollapsible())
		{
			// must be reporthead
			title = ResourceMessages.getString(getReport().getLocale(), 
            "XML_REPORTHEAD");
		}
		else if (section.isExpandable())
		{
			// must be reportfoot
			title = ResourceMessages.getString(getReport().getLocale(), 
            "XML_REPORTFOOT");
		}
		else if (section.isSplittable())
		{
			// group head

			title = ResourceMessages.getString(getReport().getLocale(), 
            "SECLDESCGROUPHDR", new Object[] {
				new Integer(section.getOffset() + 1),""
			});
		}
		else if (section.isHidden())
		{
			// group foot
			title = ResourceMessages.getString(getReport().getLocale(), 
            "SECLDESCGROUPFTR", new Object[] {
				new Integer(section.getOffset() + 1),""
			});
		}
		else if (section.isIndented())
		{
			// details
			title = ResourceMessages.getString(getReport().getLocale(), 
            "XML_DETAILS");
		}

		return title;

	}

 /**
  * Sets area text always and area flag if applicable
  */
 void formatText()
 {
     ReportDocument4 report = getReport();
     
     Assertions.check(report != null);
     Assertions.check(areaText != null);
     
     
     String text = this.areaText.getText();
     
     // Text already set is registered and kept, and the blank-on-print flag is applied only to
     // generated text.
     if(text != null && text.length() > 0)
     {
         report.registerAreaName(text); 
         return;
     }
     
     
     if(report.isLocalized())
     {
         // Localized reports translate the section title; others get the fixed default title.
         text = getLocalizedTitle();
     }
     else
     {
         text = getDefaultTitle();
     }
     
     this.areaText.setText(text);
     report.registerAreaName(text);	
     
     if( isBlankOnPrint() )
     {
         this.areaText.setFlag(true);
     }
 }

 /**
  * Returns the area text object
  * @return Returns the areaText.
  */
 AreaText getText()
 {
     return areaText;
 }

  /**
  * Return the hidden attribute
  * @return Returns the hidden attribute.
  */
 boolean isHidden()
 {
     return hidden;
 }

 /**
  * Set the hidden Attribute
  * @param hidden The hidden to set.
  */
 void setHidden(boolean hidden)
 {
     this.hidden = hidden;
 }


/*
 * Section Title Helper 
 */

 /**
	 * Get localized section title - Default implementation
	 * Uses the report to localize the section title
	 */
     String getLocalizedTitle()
     {
         ReportDocument4 report = this.getReport();
         Assertions.check(report != null);
         return report.localize(getSectionTitle());
     }
     
     
	 /**
	 * Get section title - Default implementation
	 */
     String getDefaultTitle()
     {
         return "FormattedArea"; //$NON-NLS-1$
     }
     
     
     /**
     * Creates the area text object.
     */
     void initText()
     {
         areaText = new AreaText();
         // The flag starts false; formatText sets it only for blank-on-print areas whose text it
         // generates.
         areaText.setFlag(false);
     }

	/**
	 * The area pair is being released: the area lets go of its sections.
	 */
	void release()
	{
	    sections.clear();
	}

	/**
	 * The number of sections of the area; an area keeps at least one.
	 */
	public int getOwnerLevel()
	{
	    return getSectionCount();
	}

	/**
	 * The page header and footer areas are printed on every page, apart from the data.
	 */
	public boolean isSpecialArea()
	{
	    return areaCode != null && areaCode.getSectionKind().getValue() == 1;
	}
}
