/*
 * Holds the settings of one report section: three plain fields (area kind, header flag, section
 * flag) plus twenty named values kept in the keyed store inherited from BaseProperties. Most of
 * those values can also carry an AreaSpacing formula stored under the same key. Typed getters and
 * package-private setters reach the store through getBoolean, getInt, getColor and getString, and
 * getKeyKind reports which value type each key holds. There are two binary layouts. writeFields
 * and readFields use nested records with an optional tail and store the suppress and hide flags
 * inverted. writeProperties and readProperties write twelve formulas first and then every value in
 * a fixed order, and each reader must consume fields in exactly the order its writer emits them,
 * so a change to one side of a pair needs the same change on the other.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The area kind, header flag and section flag live in plain fields; every other setting goes
 * through the inherited keyed store. The constructors write only the back colour and
 * in-read-only-area keys, and no other key is written at construction.
 */
public class SectionProperties2 extends BaseProperties
{

    /**
     * Each key string names one entry in the inherited store and is also the key its formula, if
     * any, is stored under, so changing a string changes both lookups.
     */
    public static final String SUPPRESS = "suppress";
    public static final String HIDE_AREA = "hideArea";
    public static final String NEW_PAGE_BEFORE = "newPageBefore";
    public static final String NEW_PAGE_AFTER = "newPageAfter";
    
    public static final String KEEP_TOGETHER = "keepTogether";
    public static final String SUPPRESS_BLANK_SECTION = "suppressBlankSection";
    public static final String RESET_PAGE_N_AFTER = "resetPageNAfter";
    public static final String PRINT_AT_BOTTOM_OF_PAGE = "printAtBottomOfPage";
   
    public static final String UNDERLAY_SECTION = "underlaySection";

    /**
     * BACK_COLOUR is the only colour-typed key; getKeyKind reports it as COLOR.
     */
    public static final String BACK_COLOUR = "backColour";
    public static final String INDENT_AMOUNT = "indentAmount";
    public static final String FREE_FORM_PLACEMENT = "freeFormPlacement";
    public static final String CSS_CLASS = "cssClass";
    public static final String RESERVE_MINIMUM_PAGE_FOOTER = "reserveMinimumPageFooter";


    /**
     * These keys, like reserve-minimum-footer, indent amount and CSS class, are read by readFields
     * only while the basic-fields record still has data, so a shorter record leaves their current
     * values untouched.
     */
    public static final String READ_ONLY = "readOnly";
    public static final String IN_READ_ONLY_AREA = "isInReadOnlyArea";
    public static final String RELATIVE_POSITIONS = "relativePositions";

    /**
     * ORIENTATION and NEW_PAGE_AFTER_N_VISIBLE_RECORDS are numeric keys; together with
     * CLAMP_PAGE_FOOTER they form the last optional group in readFields, where all three are read
     * or none.
     */
    public static final String ORIENTATION = "orientation";
    public static final String NEW_PAGE_AFTER_N_VISIBLE_RECORDS = "newPageAfterNVisibleRecords";
    public static final String CLAMP_PAGE_FOOTER = "clampPageFooter";
    
    /**
     * Leaves areaKind null and both flags false, and writes no keyed value itself; only code in
     * this package can call it.
     */
    SectionProperties2()
    {
    }

    /**
     * Shared by all instances and returned by getKnownProperties; it is a mutable HashSet, so
     * anything added to it counts as known for every section.
     */
    public static final Set<String> KNOWN_PROPERTIES = new HashSet<String>();  
    /**
     * Runs once when the class loads and registers all twenty keys; a key declared above but not
     * added here would not be in the set getKnownProperties returns.
     */
    static //initialize known properties
    {
        KNOWN_PROPERTIES.add(SUPPRESS);
        KNOWN_PROPERTIES.add(HIDE_AREA);
        KNOWN_PROPERTIES.add(NEW_PAGE_BEFORE);
        KNOWN_PROPERTIES.add(NEW_PAGE_AFTER);
        KNOWN_PROPERTIES.add(KEEP_TOGETHER);
        KNOWN_PROPERTIES.add(SUPPRESS_BLANK_SECTION);
        KNOWN_PROPERTIES.add(RESET_PAGE_N_AFTER);
        KNOWN_PROPERTIES.add(PRINT_AT_BOTTOM_OF_PAGE);
        KNOWN_PROPERTIES.add(UNDERLAY_SECTION);
        KNOWN_PROPERTIES.add(BACK_COLOUR);
        KNOWN_PROPERTIES.add(INDENT_AMOUNT);
        KNOWN_PROPERTIES.add(FREE_FORM_PLACEMENT);
        KNOWN_PROPERTIES.add(CSS_CLASS);
        KNOWN_PROPERTIES.add(RESERVE_MINIMUM_PAGE_FOOTER);
        KNOWN_PROPERTIES.add(READ_ONLY);  
        KNOWN_PROPERTIES.add(IN_READ_ONLY_AREA);  
        KNOWN_PROPERTIES.add(RELATIVE_POSITIONS);  
        KNOWN_PROPERTIES.add(ORIENTATION);   
        KNOWN_PROPERTIES.add(NEW_PAGE_AFTER_N_VISIBLE_RECORDS);
        KNOWN_PROPERTIES.add(CLAMP_PAGE_FOOTER);
    }
    
    /**
     * Maps each key to the value type its formula must yield; every key in KNOWN_PROPERTIES
     * matches one of the branches below, so the final assertion is reached only for a key outside
     * that set.
     */
    @Override
    public FormulaKind getKeyKind(final String key)
    {
        // Fifteen keys are booleans. A null key throws NullPointerException here because
        // key.equals is called on it.
        if(key.equals(SUPPRESS) || key.equals(HIDE_AREA) || key.equals(NEW_PAGE_BEFORE) 
                || key.equals(NEW_PAGE_AFTER) || key.equals(KEEP_TOGETHER) 
                || key.equals(SUPPRESS_BLANK_SECTION) || key.equals(RESET_PAGE_N_AFTER)
                || key.equals(PRINT_AT_BOTTOM_OF_PAGE) || key.equals(UNDERLAY_SECTION)
                || key.equals(FREE_FORM_PLACEMENT) || key.equals(RESERVE_MINIMUM_PAGE_FOOTER)
                || key.equals(READ_ONLY) || key.equals(IN_READ_ONLY_AREA) || key.equals(RELATIVE_POSITIONS)
                || key.equals(CLAMP_PAGE_FOOTER))
        {
            return FormulaKind.BOOLEAN;   
        }
        if (key.equals(CSS_CLASS))
        {
            return FormulaKind.STRING;
        } 
        if (key.equals(BACK_COLOUR))
        {
            return FormulaKind.COLOR;
        }
        // ORIENTATION counts as a number here, while both binary layouts store it with writeShort
        // and readShort.
        if(key.equals(INDENT_AMOUNT) || key.equals(NEW_PAGE_AFTER_N_VISIBLE_RECORDS) || key.equals(ORIENTATION))
        {
            return FormulaKind.NUMBER;
        }        
        // If Assertions.check does not stop execution, the caller receives INVALID for the unknown
        // key.
        Assertions.check(false, "Derived should implement this");
        return FormulaKind.INVALID;        
    }
    
    /**
     * Header flag; written by setHeader and also by setEnabled, setFlag, setFixed and
     * setFormatted, so whichever of them runs last decides it.
     */
    private boolean header;
    /**
     * Section flag; set only by the constructors and the two readers, since no setter exists for
     * it.
     */
    private boolean section;
    
    
    /**
     * Area kind of the section; both writers store its getValue and both readers rebuild it with
     * SectionKind.fromValue. equals compares it with ==.
     */
    private SectionKind areaKind;

    
    /**
     * Delegates with init set to true, so the keyed defaults are always written.
     */
    public SectionProperties2(SectionKind akind, boolean _isHeader, boolean _isSection, boolean isReadOnlyArea)
    {
      this(akind, _isHeader, _isSection, isReadOnlyArea, true);
    }

    /**
     * When init is false only the three plain fields are set and isReadOnlyArea is ignored; no
     * keyed value is written.
     */
    public SectionProperties2(SectionKind akind, boolean _isHeader, boolean _isSection, boolean isReadOnlyArea, boolean init)
    {
        super();
        areaKind = akind;
        header = _isHeader;
        section = _isSection;
        if (init)
        {
            // The cast selects the Color-typed setter. The stored value is null, which
            // computeDifferences, equals and hashCode all handle as "no colour".
            setBackColour((Color) null);        
            setInReadOnlyArea(isReadOnlyArea);
        }
    } 
    
    /**
     * copyFrom, inherited from BaseProperties, runs first; the three plain fields are then copied
     * by hand because they live outside the keyed store.
     */
    public SectionProperties2(SectionProperties2 other)
    {
        copyFrom(other);
        areaKind           = other.areaKind;
        header             = other.header;
        section            = other.section;
    }

    public SectionKind getAreaKind()
    {
       return areaKind;
    }

    /**
     * Package-private; readProperties also goes through it when it restores the kind.
     */
    void setAreaKind(SectionKind areaKind)
    {
        this.areaKind = areaKind;
    }

    // The section classes set the area kind and the header flag of a new section under these
    // names; the flag is the one their other constructors pass to SectionCode2.

    void setKind(SectionKind areaKind)
    {
        // Delegates to setAreaKind, so both names change the same field.
        setAreaKind(areaKind);
    }

    /**
     * Writes the header flag, not a separate enabled state.
     */
    void setEnabled(boolean header)
    {
        this.header = header;
    }

    /**
     * Another name for setHeader; it writes the same field.
     */
    void setFlag(boolean header)
    {
        this.header = header;
    }

    void setFixed(boolean header)
    {
        this.header = header;
    }

    void setFormatted(boolean header)
    {
        this.header = header;
    }

    public boolean isHeader()
    {
       return header;
    }

    /**
     * Same effect as the four differently named setters above.
     */
    void setHeader(boolean header)
    {
        this.header = header;
    }

    public boolean isSection()
    {
       return section;
    }


    /**
     * Constant result: no field or key is consulted, so it is false for every instance.
     */
    public boolean isDefaultFalse()
    {
        return false;
    }
    
        
    /**
     * Reads the value stored under SUPPRESS. writeFields stores its negation, but this getter and
     * the setter below work on the direct value.
     */
    public boolean isSuppressed()
    {
        return getBoolean(SUPPRESS);
    }

    void setSuppressed(boolean value)
    {
        setBoolean(SUPPRESS, value);
    }
    

    /**
     * Direct hide flag; like SUPPRESS it is inverted only in the writeFields and readFields
     * layout. isHidden returns the same value.
     */
    public boolean isHidingArea()
    {
        return getBoolean(HIDE_AREA);
    }

    void setHidingArea(boolean value)
    {
        setBoolean(HIDE_AREA, value);
    }

    /**
     * The plain value and the formula for this setting share the NEW_PAGE_BEFORE key.
     */
    public boolean isNewPageBefore()
    {
        return getBoolean(NEW_PAGE_BEFORE);
    }

    void setNewPageBefore(boolean value)
    {
        setBoolean(NEW_PAGE_BEFORE, value);
    }

    public boolean isNewPageAfter()
    {
        return getBoolean(NEW_PAGE_AFTER);
    }

    void setNewPageAfter(boolean value)
    {
        setBoolean(NEW_PAGE_AFTER, value);
    }

    
    /**
     * Record count for the new-page-after setting; stored as an int in both binary layouts.
     */
    public int getNewPageAfterNVisibleRecords()
    {
        return getInt(NEW_PAGE_AFTER_N_VISIBLE_RECORDS);
    }
    
    /**
     * Stores the count as given; no range check is made here.
     */
    void setNewPageAfterNVisibleRecords(int v)
    {
         setInt(NEW_PAGE_AFTER_N_VISIBLE_RECORDS, v);
    }    
    
    public boolean isClampPageFooter()
    {
        return getBoolean(CLAMP_PAGE_FOOTER);
    }
    
    
    void setClampPageFooter(boolean value)
    {
        setBoolean(CLAMP_PAGE_FOOTER, value);
    }
    
    
    /**
     * Kept as an int key, but both layouts write it with writeShort and read it back with
     * readShort.
     */
    public int getOrientation()
    {
        return getInt(ORIENTATION);
    }
    
    void setOrientation(int value)
    {
        setInt(ORIENTATION, value);
    }    
    
    
    public boolean isKeepTogether()
    {
        return getBoolean(KEEP_TOGETHER);
    }

    void setKeepTogether(boolean value)
    {
        setBoolean(KEEP_TOGETHER, value);
    }

    /**
     * Paired with a formula accessor, but writeProperties does not write that formula, so in that
     * layout only the plain value travels.
     */
    public boolean isSuppressBlankSection()
    {
        return getBoolean(SUPPRESS_BLANK_SECTION);
    }

    void setSuppressBlankSection(boolean value)
    {
        setBoolean(SUPPRESS_BLANK_SECTION, value);
    }

    public boolean isResetPageNAfter()
    {
        return getBoolean(RESET_PAGE_N_AFTER);
    }

    void setResetPageNAfter(boolean value)
    {
        setBoolean(RESET_PAGE_N_AFTER, value);
    }

    public boolean isPrintAtBottomOfPage()
    {
        return getBoolean(PRINT_AT_BOTTOM_OF_PAGE);
    }

    void setPrintAtBottomOfPage(boolean value)
    {
        
        setBoolean(PRINT_AT_BOTTOM_OF_PAGE, value);
    }
    
    public boolean isUnderlaySection()
    {
        return getBoolean(UNDERLAY_SECTION);
    }

    void setUnderlaySection(boolean value)
    {
        setBoolean(UNDERLAY_SECTION, value);
    }

    /**
     * Can return null, for example right after construction with init true, which stores a null
     * colour.
     */
    public Color getBackColour()
    {
        return getColor(BACK_COLOUR);
    }

    void setBackColour(Color value)
    {
        setColor(BACK_COLOUR, value);
    }

    public int getIndentAmount()
    {
        return getInt(INDENT_AMOUNT);
    }

    void setIndentAmount(int value)
    {
        setInt(INDENT_AMOUNT, value);
    }

    /**
     * Has no formula accessor and is written at a different position in each layout: right after
     * the colour in writeFields, after relative positions in writeProperties.
     */
    public boolean isFreeFormPlacement()
    {
        return getBoolean(FREE_FORM_PLACEMENT);
    }

    void setFreeFormPlacement(boolean value)
    {
        
        setBoolean(FREE_FORM_PLACEMENT, value);
    }

    /**
     * Both layouts write this value with writeString and read it back with readString.
     */
    public String getCssClass()
    {
        return getString(CSS_CLASS);
    }

    void setCssClass(String value)
    {
        setString(CSS_CLASS, value);
    }

    /**
     * Has no formula accessor; readFields reads it only when the basic record has bytes left after
     * the free-form flag.
     */
    public boolean isReserveMinimumPageFooter()
    {
        return getBoolean(RESERVE_MINIMUM_PAGE_FOOTER);
    }

    void setReserveMinimumPageFooter(boolean value)
    {
        setBoolean(RESERVE_MINIMUM_PAGE_FOOTER, value);
    }
    
    /**
     * Distinct from isInReadOnlyArea: this key is set only through setReadOnly or the readers,
     * never by a constructor.
     */
    public boolean isReadOnly()
    {
        return getBoolean(READ_ONLY);
    }

    void setReadOnly(boolean value)
    {
        setBoolean(READ_ONLY, value);
    }
    
    /** returns true if the section is in a read only area */    
    public boolean isInReadOnlyArea()
    {
        return getBoolean(IN_READ_ONLY_AREA);
    }

    /** Sets whether the current section is in a read only area */  
    void setInReadOnlyArea(boolean value)
    {
        setBoolean(IN_READ_ONLY_AREA, value);
    }
    
    public boolean isRelativePositions()
    {
        return getBoolean(RELATIVE_POSITIONS);
    }

    void setRelativePositions(boolean value)
    {
        setBoolean(RELATIVE_POSITIONS, value);
    }    
    
    
    /**
     * Fourteen keys have formula accessors like this one. Free-form placement,
     * reserve-minimum-footer, read-only, in-read-only-area, relative positions and orientation
     * have none.
     */
    public AreaSpacing getSuppressFormula()
    {
        return getFormula(SUPPRESS);
    }

    /**
     * Stores the formula under the same key as the suppress value, replacing any formula already
     * stored there.
     */
    void setSuppressFormula(AreaSpacing suppress)
    {
        setFormula(SUPPRESS, suppress);
    }


    public AreaSpacing getHideAreaFormula()
    {
        return getFormula(HIDE_AREA);
    }

    void setHideAreaFormula(AreaSpacing hideArea)
    {
        setFormula(HIDE_AREA, hideArea);
    }

    public AreaSpacing getNewPageBeforeFormula()
    {
        return getFormula(NEW_PAGE_BEFORE);
    }

    void setNewPageBeforeFormula(AreaSpacing newPageBefore)
    {
        setFormula(NEW_PAGE_BEFORE, newPageBefore);
    }
    
    public AreaSpacing getClampPageFooterFormula()
    {
        return getFormula(CLAMP_PAGE_FOOTER);
    }

    
    void setClampPageFooterFormula(AreaSpacing clampPageFooter)
    {
        setFormula(CLAMP_PAGE_FOOTER, clampPageFooter);
    }

    
    public AreaSpacing getNewPageAfterNVisibleRecordsFormula()
    {
        return getFormula(NEW_PAGE_AFTER_N_VISIBLE_RECORDS);
    }
    
    void setNewPageAfterNVisibleRecordsFormula(AreaSpacing formula)
    {
         setFormula(NEW_PAGE_AFTER_N_VISIBLE_RECORDS, formula);
    }

    public AreaSpacing getNewPageAfterFormula()
    {
        return getFormula(NEW_PAGE_AFTER);
    }


    void setNewPageAfterFormula(AreaSpacing newPageAfter)
    {
        setFormula(NEW_PAGE_AFTER, newPageAfter);
    }
    
    public AreaSpacing getKeepTogetherFormula()
    {
        return getFormula(KEEP_TOGETHER);
    }


    void setKeepTogetherFormula(AreaSpacing keepTogether)
    {
        setFormula(KEEP_TOGETHER, keepTogether);
    }

    public AreaSpacing getSuppressBlankSectionFormula()
    {
        return getFormula(SUPPRESS_BLANK_SECTION);
    }


    void setSuppressBlankSectionFormula(AreaSpacing suppressBlankSection)
    {
        setFormula(SUPPRESS_BLANK_SECTION, suppressBlankSection);
    }

    public AreaSpacing getResetPageNAfterFormula()
    {
        return getFormula(RESET_PAGE_N_AFTER);
    }


    void setResetPageNAfterFormula(AreaSpacing resetPageNAfter)
    {
        setFormula(RESET_PAGE_N_AFTER, resetPageNAfter);
    }

    public AreaSpacing getPrintAtBottomOfPageFormula()
    {
        return getFormula(PRINT_AT_BOTTOM_OF_PAGE);
    }


    void setPrintAtBottomOfPageFormula(AreaSpacing printAtBottomOfPage)
    {
        setFormula(PRINT_AT_BOTTOM_OF_PAGE, printAtBottomOfPage);
    }
    
    public AreaSpacing getUnderlaySectionFormula()
    {
        return getFormula(UNDERLAY_SECTION);
    }


    void setUnderlaySectionFormula(AreaSpacing underlaySection)
    {
        setFormula(UNDERLAY_SECTION, underlaySection);
    }

    public AreaSpacing getBackColourFormula()
    {
        return getFormula(BACK_COLOUR);
    }


    void setBackColourFormula(AreaSpacing backColour)
    {
        setFormula(BACK_COLOUR, backColour);
    }

    public AreaSpacing getIndentAmountFormula()
    {
        return getFormula(INDENT_AMOUNT);
    }


    void setIndentAmountFormula(AreaSpacing indentAmount)
    {
        setFormula(INDENT_AMOUNT, indentAmount);
    }


    public AreaSpacing getCssClassFormula()
    {
        return getFormula(CSS_CLASS);
    }


    void setCssClassFormula(AreaSpacing cssClass)
    {
        setFormula(CSS_CLASS, cssClass);
    }


    /**
     * Delegates to the inherited evaluateCopy and casts the result; the cast succeeds only when
     * evaluateCopy returns an object of this class.
     */
    public SectionProperties2 cloneWith(EvaluationContext ec) throws EvaluationException
    {
        return (SectionProperties2) evaluateCopy(ec);
    }
    
    
    /**
     * Builds a new instance with the same kind and flags. With init true it also copies the
     * in-read-only-area flag and stores a null back colour; with init false no keyed value is set.
     */
    @Override
    BaseProperties duplicate(boolean init)
    {
        return new SectionProperties2(areaKind, header, section,  isInReadOnlyArea(), init);
    }


    /**
     * Records as a bit mask which properties differ from the other copy.
     */
    @Override
    void computeDifferences(BaseProperties other)
    {
        // The cast throws ClassCastException if other is not a SectionProperties2. Bits: 0
        // suppress, 1 new page before, 2 new page after, 3 keep together, 4 suppress blank
        // section, 5 reset page N after, 6 print at bottom, 7 underlay, 8 back colour, 9 indent
        // amount, 10 CSS class, 11 relative positions.
        SectionProperties2 a = (SectionProperties2)other;
        // Example: if only suppress and indent differ, the mask is (1<<0)|(1<<9) = 1 + 512 = 513.
        // Hide area, free-form placement, reserve-minimum-footer, both read-only flags,
        // orientation, N-visible-records and clamp footer never set a bit.
        int differences = 0;
        if (this.isSuppressed() != a.isSuppressed())
        {
            differences |= 1 << 0;
        }
        
        if (this.isNewPageBefore() != a.isNewPageBefore())
        {
            differences |= 1 << 1;
        }        
        
        if (this.isNewPageAfter() != a.isNewPageAfter())
        {
            differences |= 1 << 2;
        }
        
        
        if (this.isKeepTogether() != a.isKeepTogether())
        {
            differences |= 1 << 3;
        }        

        if (this.isSuppressBlankSection() != a.isSuppressBlankSection())
        {
            differences |= 1 << 4;
        }

        
        if (this.isResetPageNAfter() != a.isResetPageNAfter())
        {
            differences |= 1 << 5;
        }   


        if (this.isPrintAtBottomOfPage() != a.isPrintAtBottomOfPage())
        {
            differences |= 1 << 6;
        }          

        if (this.isUnderlaySection() != a.isUnderlaySection())
        {
            differences |= 1 << 7;
        }   
        
        
        // The first clause catches one side null and the other not; the second compares two
        // colours when this side is non-null. Example: null against red sets the bit through the
        // first clause, while red against red or null against null sets it through neither.
        if (((this.getBackColour() == null)?1:0)!= ((a.getBackColour() ==null)?1:0) 
            || (this.getBackColour() != null && !this.getBackColour().equals(a.getBackColour())))
        {
            differences |= 1 << 8;
        }          
        if (this.getIndentAmount()!= a.getIndentAmount())
        {
            differences |= 1 << 9;
        }          
        // Objects.equals treats two null CSS classes as equal and a null against any string as
        // different.
        if (!Objects.equals(this.getCssClass(), a.getCssClass()))
        {
            differences |= 1 << 10;
        }          

        if (this.isRelativePositions() != a.isRelativePositions())
        {
            differences |= 1 << 11;
        }          

        // The mask is passed on even when it is 0, meaning none of the twelve compared properties
        // differ.
        setDifferences(differences);
    }
        
    /**
     * Writes the three plain fields and every value inside an inner record, then the formulas
     * inside the outer record; readFields must read the same order.
     */
    void writeFields(final BinaryWriter bw, final ReportDocument4 doc) throws FormatException,
            SerializationException2
    {
        // Two nested records are opened. The first endRecord below closes the inner one after the
        // basic fields, and the second closes the outer one after the formulas.
        bw.startRecord(255, 1792, 2);
        bw.startRecord(254, 1792, 1);

        bw.writeEnum(areaKind.getValue());        
        bw.writeBoolean(header);        
        bw.writeBoolean(section);        
                   
        // Suppress and hide are stored negated. Example: a suppressed section writes false here,
        // and readFields turns it back into true with its own negation.
        bw.writeBoolean(!isSuppressed());        
        bw.writeBoolean(!isHidingArea());        
        bw.writeBoolean(isNewPageBefore());        
        bw.writeBoolean(isNewPageAfter());        
        bw.writeBoolean(isKeepTogether());        
        bw.writeBoolean(isSuppressBlankSection());        
        bw.writeBoolean(isResetPageNAfter());        
        bw.writeBoolean(isPrintAtBottomOfPage());        
        bw.writeBoolean(isUnderlaySection());        
        // Free-form placement comes right after the colour in this layout, whereas writeProperties
        // writes it after relative positions.
        bw.writeColor(getBackColour());        
        bw.writeBoolean(isFreeFormPlacement());        
        // From here on readFields reads each value only while the record still has bytes, so these
        // values must stay after the free-form flag.
        bw.writeBoolean(isReserveMinimumPageFooter());
        bw.writeInt(getIndentAmount());
        bw.writeString(getCssClass());
        bw.writeBoolean(isReadOnly());        
        bw.writeBoolean(isInReadOnlyArea());
        bw.writeBoolean(isRelativePositions());        
        // Orientation, N-visible-records and clamp footer are read back as one group, so these
        // three must stay together and in this order.
        bw.writeShort(getOrientation());
        bw.writeInt(getNewPageAfterNVisibleRecords());
        bw.writeBoolean(isClampPageFooter());
        bw.endRecord(); // end of basic fields
        
        // All fourteen formulas go through the document's field manager in the order readFields
        // reads them back.
        FieldManager fieldManager = doc.getFieldManager();
        fieldManager.writeFormula(getSuppressFormula(), bw);
        fieldManager.writeFormula(getHideAreaFormula(), bw);
        fieldManager.writeFormula(getNewPageBeforeFormula(), bw);        
        fieldManager.writeFormula(getNewPageAfterFormula(), bw);
        fieldManager.writeFormula(getKeepTogetherFormula(), bw);        
        fieldManager.writeFormula(getSuppressBlankSectionFormula(), bw);
        fieldManager.writeFormula(getResetPageNAfterFormula(), bw);        
        fieldManager.writeFormula(getPrintAtBottomOfPageFormula(), bw);
        fieldManager.writeFormula(getUnderlaySectionFormula(), bw);        
        fieldManager.writeFormula(getBackColourFormula(), bw);  
        fieldManager.writeFormula(getIndentAmountFormula(), bw);
        fieldManager.writeFormula(getCssClassFormula(), bw);
        fieldManager.writeFormula(getNewPageAfterNVisibleRecordsFormula(), bw);
        fieldManager.writeFormula(getClampPageFooterFormula(), bw);
        bw.endRecord(); // end of formulas
        
    }
    
    /**
     * Mirrors writeFields. Values after the free-form flag are read only while the basic record
     * still has data, so a shorter record loads with those properties left as they were before the
     * call.
     */
    void readFields(final BinaryReader br, final ReportDocument4 doc)
            throws FormatException, SerializationException2
    {
        br.startRecord(255, 1792, 101);
        br.startRecord(254, 1792, 101);
           
        // fromValue turns the stored enum number back into the kind; the header and section flags
        // follow directly.
        areaKind   =  SectionKind.fromValue(br.readEnum());
        header     = br.readBoolean();
        section    = br.readBoolean();
        
        // Negated again to undo the inversion made in writeFields.
        setBoolean(SUPPRESS, ! br.readBoolean());
        setBoolean(HIDE_AREA, ! br.readBoolean());
        setBoolean(NEW_PAGE_BEFORE, br.readBoolean());        
        setBoolean(NEW_PAGE_AFTER, br.readBoolean());        
        setBoolean(KEEP_TOGETHER, br.readBoolean());        
        setBoolean(SUPPRESS_BLANK_SECTION, br.readBoolean());        
        setBoolean(RESET_PAGE_N_AFTER, br.readBoolean());        
        setBoolean(PRINT_AT_BOTTOM_OF_PAGE, br.readBoolean());       
        setBoolean(UNDERLAY_SECTION, br.readBoolean());        
        setColor(BACK_COLOUR, br.readColor());        
        setBoolean(FREE_FORM_PLACEMENT, br.readBoolean());        
              
        // optional fields are only present when the record has data left
        if(br.remaining()>0)
            setBoolean(RESERVE_MINIMUM_PAGE_FOOTER, br.readBoolean());        
        if(br.remaining()>0)
            setInt(INDENT_AMOUNT, br.readInt());
        if(br.remaining()>0)
            setString(CSS_CLASS, br.readString());
        
        if(br.remaining()>0)
            setBoolean(READ_ONLY, br.readBoolean()); 
        if(br.remaining()>0)
            setBoolean(IN_READ_ONLY_AREA, br.readBoolean()); 
        if(br.remaining()>0)
            setBoolean(RELATIVE_POSITIONS, br.readBoolean()); 
        
        // These three are read together under one check: once any byte remains, all three are
        // expected.
        if(br.remaining()>0)
        {
            // Read as a short and stored through setInt.
            setInt(ORIENTATION,br.readShort());
            setInt(NEW_PAGE_AFTER_N_VISIBLE_RECORDS,br.readInt());
            setBoolean(CLAMP_PAGE_FOOTER,br.readBoolean());
        }
    
        // Closes the inner record before the formulas are read.
        br.endRecord(); // end of basic fields
        
        FieldManager fieldManager = doc.getFieldManager();
        // Each formula read is cast to AreaSpacing; the first ten are always read.
        setSuppressFormula((AreaSpacing) fieldManager.readFormula(br));        
        setHideAreaFormula((AreaSpacing) fieldManager.readFormula(br));        
        setNewPageBeforeFormula((AreaSpacing) fieldManager.readFormula(br));        
        setNewPageAfterFormula((AreaSpacing) fieldManager.readFormula(br));        
        setKeepTogetherFormula((AreaSpacing) fieldManager.readFormula(br));        
        setSuppressBlankSectionFormula((AreaSpacing) fieldManager.readFormula(br));        
        setResetPageNAfterFormula((AreaSpacing) fieldManager.readFormula(br));        
        setPrintAtBottomOfPageFormula((AreaSpacing) fieldManager.readFormula(br));       
        setUnderlaySectionFormula((AreaSpacing) fieldManager.readFormula(br));        
        setBackColourFormula((AreaSpacing) fieldManager.readFormula(br));  
        // Later formulas are optional in the same way as the later values: indent and CSS formulas
        // are checked one at a time, the last two as a pair.
        if(br.remaining()>0)
              setIndentAmountFormula((AreaSpacing) fieldManager.readFormula(br));
        if(br.remaining()>0)
            setCssClassFormula((AreaSpacing) fieldManager.readFormula(br));
        if(br.remaining()>0)
        {
            setNewPageAfterNVisibleRecordsFormula((AreaSpacing) fieldManager.readFormula(br));
            setClampPageFooterFormula((AreaSpacing) fieldManager.readFormula(br));
        }
        br.endRecord(); // end of formulas
        
    }
    
    
    
        
    
    /**
     * Second layout: twelve formulas first, then the plain fields and every value, in an order
     * readProperties mirrors exactly. Hide-area and suppress-blank-section formulas are not part
     * of this layout.
     */
    @Override
    void writeProperties(com.jalrolor.reports.core.io.BinaryWriter dataWriter) throws FormatException, SerializationException2     
    {
        FormatObject.writeFormula(dataWriter, getSuppressFormula());
        FormatObject.writeFormula(dataWriter, getNewPageBeforeFormula());
        FormatObject.writeFormula(dataWriter, getNewPageAfterFormula());  
        FormatObject.writeFormula(dataWriter, getKeepTogetherFormula());
        FormatObject.writeFormula(dataWriter, getResetPageNAfterFormula());        
        FormatObject.writeFormula(dataWriter, getPrintAtBottomOfPageFormula());
        FormatObject.writeFormula(dataWriter, getUnderlaySectionFormula());
        FormatObject.writeFormula(dataWriter, getBackColourFormula());
        FormatObject.writeFormula(dataWriter, getIndentAmountFormula());
        FormatObject.writeFormula(dataWriter, getCssClassFormula());
        FormatObject.writeFormula(dataWriter, getNewPageAfterNVisibleRecordsFormula());
        FormatObject.writeFormula(dataWriter, getClampPageFooterFormula());
        
        // Plain fields follow the formulas here, the reverse of the writeFields order.
        dataWriter.writeEnum(areaKind.getValue());
        dataWriter.writeBoolean(header);
        dataWriter.writeBoolean(section);
        // Hide area is written before suppress, and neither is negated in this layout.
        dataWriter.writeBoolean(isHidingArea());

        dataWriter.writeBoolean(isSuppressed());
        dataWriter.writeBoolean(isNewPageBefore());
        dataWriter.writeBoolean(isNewPageAfter());
        dataWriter.writeBoolean(isKeepTogether());       
        dataWriter.writeBoolean(isSuppressBlankSection());

        dataWriter.writeBoolean(isResetPageNAfter());
        dataWriter.writeBoolean(isPrintAtBottomOfPage());       

        dataWriter.writeBoolean(isUnderlaySection());
        dataWriter.writeColor(getBackColour());
        dataWriter.writeBoolean(isReserveMinimumPageFooter());
        dataWriter.writeInt(getIndentAmount());
        dataWriter.writeString(getCssClass());
        dataWriter.writeBoolean(isReadOnly());
        dataWriter.writeBoolean(isInReadOnlyArea());
        dataWriter.writeBoolean(isRelativePositions());        
        
        // Free-form placement sits after relative positions here, unlike writeFields.
        dataWriter.writeBoolean(isFreeFormPlacement());
        dataWriter.writeShort(getOrientation());
        dataWriter.writeInt(getNewPageAfterNVisibleRecords());
        dataWriter.writeBoolean(isClampPageFooter());
    }
    


    
    /**
     * Reads the formulas in writeProperties order and keeps any formula already set when the
     * reader yields null. It then overwrites the plain fields and every value with no optional
     * tail, unlike readFields.
     */
    @Override
    void readProperties(final InputStreamReader2 dataReader, ReadContext readContext) throws FormatException,
            SerializationException2  
    {
        // Only this first call passes this as the third argument; the later ones pass null.
        AreaSpacing f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, this));
        if (f != null)
        {
            setSuppressFormula(f);
        }

        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setNewPageBeforeFormula(f);
        }

        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setNewPageAfterFormula(f);
        }      

        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setKeepTogetherFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setResetPageNAfterFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setPrintAtBottomOfPageFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setUnderlaySectionFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setBackColourFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setIndentAmountFormula(f);
        }
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setCssClassFormula(f);
        }

        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setNewPageAfterNVisibleRecordsFormula(f);
        }        
        
        f = (AreaSpacing)(FormatObject.readFormula(dataReader, readContext, null));
        if (f != null)
        {
            setClampPageFooterFormula(f);
        }
        // Values start here and follow writeProperties one for one, including hide area before
        // suppress.
        this.setAreaKind(SectionKind.fromValue(dataReader.readEnum()));        
        this.header = dataReader.readBoolean();
        this.section = dataReader.readBoolean();
        
        setHidingArea(dataReader.readBoolean());
        setSuppressed(dataReader.readBoolean());

        setBoolean(NEW_PAGE_BEFORE, dataReader.readBoolean());        
        setBoolean(NEW_PAGE_AFTER, dataReader.readBoolean());        
        setBoolean(KEEP_TOGETHER, dataReader.readBoolean());       
        // Setters and direct setBoolean calls are mixed here; both store under the same key, since
        // each setter only calls setBoolean.
        setSuppressBlankSection(dataReader.readBoolean());        
        setResetPageNAfter(dataReader.readBoolean());        
        setPrintAtBottomOfPage(dataReader.readBoolean());       
        setUnderlaySection(dataReader.readBoolean());       
        setBackColour(dataReader.readColor());
        setReserveMinimumPageFooter(dataReader.readBoolean());
        setIndentAmount(dataReader.readInt());
        setCssClass(dataReader.readString());
        setReadOnly(dataReader.readBoolean());
        setInReadOnlyArea(dataReader.readBoolean());
        setRelativePositions(dataReader.readBoolean());
        setFreeFormPlacement(dataReader.readBoolean());
        
        // Read as a short to match writeShort in writeProperties, then kept as an int.
        setOrientation(dataReader.readShort());
        setNewPageAfterNVisibleRecords(dataReader.readInt());
        setClampPageFooter(dataReader.readBoolean());
    }
    


    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        // The same object is equal without comparing anything.
        if (o ==  this)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SectionProperties2 a = (SectionProperties2)o;
        // Compares the plain fields, all twenty values and the inherited defaults vector. Formulas
        // are not compared, so two sections that differ only in a formula are equal.
        return this.areaKind == a.areaKind
            && this.header == a.header 
            && this.section == a.section
            && this.isSuppressed() == a.isSuppressed()
            && this.isHidingArea() == a.isHidingArea()
            && this.isNewPageBefore() == a.isNewPageBefore()
            && this.isNewPageAfter() == a.isNewPageAfter()
            && this.isKeepTogether() == a.isKeepTogether()
            && this.isSuppressBlankSection() == a.isSuppressBlankSection()
            && this.isResetPageNAfter() == a.isResetPageNAfter()
            && this.isPrintAtBottomOfPage() == a.isPrintAtBottomOfPage()
            && this.isUnderlaySection() == a.isUnderlaySection()
            && (this.getBackColour() == null?a.getBackColour() == null
            :this.getBackColour().equals(a.getBackColour()))
            && this.getIndentAmount() == a.getIndentAmount()
            && this.isFreeFormPlacement() == a.isFreeFormPlacement()
            && this.getCssClass().equals(a.getCssClass())
            && this.isReserveMinimumPageFooter() == a.isReserveMinimumPageFooter()
            && this.isReadOnly() == a.isReadOnly()
            && this.isInReadOnlyArea() == a.isInReadOnlyArea()
            && this.isRelativePositions() == a.isRelativePositions()
            && this.getDefaultsVector() == a.getDefaultsVector()
            && this.getOrientation() == a.getOrientation()
            && this.getNewPageAfterNVisibleRecords() == a.getNewPageAfterNVisibleRecords()
            && this.isClampPageFooter() == a.isClampPageFooter();
    }

    /**
     * Folds in the same fields and values as equals, so equal objects give equal hashes.
     */
    @Override
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + areaKind.hashCode(); 
        // Booleans add 0 for true and 1 for false at each step, and each step multiplies the
        // running total by 37 first.
        result = 37 * result + (header?0:1);
        result = 37 * result + (section?0:1);
        result = 37 * result + (isSuppressed()?0:1);
        result = 37 * result + (isHidingArea()?0:1);
        result = 37 * result + (isNewPageBefore()?0:1);
        result = 37 * result + (isNewPageAfter()?0:1);
        result = 37 * result + (isKeepTogether()?0:1);
        result = 37 * result + (isSuppressBlankSection()?0:1);
        result = 37 * result + (isResetPageNAfter()?0:1);
        result = 37 * result + (isPrintAtBottomOfPage()?0:1);
        result = 37 * result + (isUnderlaySection()?0:1);
        // A null colour adds 0, matching equals, which treats two null colours as equal.
        result = 37 * result + (getBackColour() == null?0:getBackColour().hashCode());
        result = 37 * result + getIndentAmount();
        result = 37 * result + (isFreeFormPlacement()?0:1);
        result = 37 * result + getCssClass().hashCode();
        result = 37 * result + (isReserveMinimumPageFooter()?0:1);
        result = 37 * result + (isReadOnly()?0:1);
        result = 37 * result + (isInReadOnlyArea()?0:1);
        result = 37 * result + (isRelativePositions()?0:1);        
        // The defaults vector is added as an int, the same value equals compares with ==.
        result = 37 * result + getDefaultsVector();
        result = 37 * result + getOrientation();
        result = 37 * result + getNewPageAfterNVisibleRecords();
        result = 37 * result + (isClampPageFooter()?0:1);
        return result;
    }

    

    @Override
    public String toString()
    {
        // Lists the plain fields and each value, with the defaults vector in hex; formulas are
        // left out.
        return "SectionProperties [" +
              "areaKind=" +  areaKind.toString() + ", "  +
              "isHeader=" +  header + ", "  +
              "isSection=" + section + ", "  +
              "isSuppressed=" +  isSuppressed() + ", "  +
              "hidingArea=" + isHidingArea() + ", "  +
              "newPageBefore=" + isNewPageBefore() + ", "  +
              "newPageAfter=" + isNewPageAfter() + ", "  +
              "keepTogether=" + isKeepTogether() + ", "  +
              "suppressBlankSection=" + isSuppressBlankSection() + ", "  +
              "resetPageNAfter=" + isResetPageNAfter() + ", "  +
              "printAtBottomOfPage=" + isPrintAtBottomOfPage() + ", "  +
              "isUnderlaySection=" + isUnderlaySection() + ", "  +
              "backColour=" +  getBackColour() + ", "  +
              "indentAmount=" + getIndentAmount() + ", "  +
              "isFreeFormPlacement=" +  isFreeFormPlacement() + ", "  +
              "cssClass=" + getCssClass() + ", "  +
              "wantReserveMinimumPageFooter=" +  isReserveMinimumPageFooter() + ", "  + 
              "readOnly=" + isReadOnly() + ", "  + 
              "inReadOnlyArea=" + isInReadOnlyArea() + ", " + 
              "relativePositions=" + isRelativePositions() + ", " + 
              "defaultsVector=" + Integer.toHexString(getDefaultsVector()) + ","+ 
              "needNewPageAfterNVRecords=" + getNewPageAfterNVisibleRecords() +","+ 
              "needClampPageFooter=" + isClampPageFooter() +","+ 
              "orientation=" + getOrientation()+"]";
    }

    /**
     * Returns the shared static set itself, so every instance returns the same object.
     */
    @Override
    final Set<String> getKnownProperties()
    {
        return KNOWN_PROPERTIES;
    }
    

    /**
     * An underlaid section is printed beside the sections that follow it rather than above them.
     */
    public boolean isParallelLayout()
    {
        // Same value as isUnderlaySection, read from the UNDERLAY_SECTION key.
        return isUnderlaySection();
    }

    public boolean isHidden()
    {
        // Same value as isHidingArea, read from the HIDE_AREA key.
        return isHidingArea();
    }
}
