/*
 * Holds a section's formatting as format properties keyed by SectionPropertiesEnum. Each boolean,
 * string or int property has a getter, and most properties can also carry a formatting formula
 * that is read and set under the same key. Three values live in plain fields instead: the
 * background colour object, the count of visible records before a new page, and that count's
 * formula. setColourPropertyValue writes the background colour both ways, and
 * setPropertyFormatFormula builds a formula from a description and attaches it to a property.
 */
package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.util.Set;

public class SectionProperties extends FormatProperties<SectionPropertiesEnum>
{
    public SectionProperties()
    {
        super(SectionPropertiesEnum.class);
    }

    /**
     * Kept beside the integer property, and set only through setColourPropertyValue with the
     * background key.
     */
    Color backgroundColour;
    /**
     * A plain field outside the keyed properties; no method of this class writes it, so a new
     * instance reports 0.
     */
    int newPageAfterNVisibleRecords;
    /**
     * Also a plain field. Unlike the other formulas, it is not stored under a
     * SectionPropertiesEnum key.
     */
    FormatFormulaFieldDefinition newPageAfterNVisibleRecordsFormula;

    public Color getBackgroundColour()
    {
        // Returns the colour object last given for the background, not the integer property; it is
        // null until set.
        return this.backgroundColour;
    }

    public FormatFormulaFieldDefinition getBackgroundColourFormula()
    {
        // The formula is kept under the same key as the background colour value, so the value and
        // its formula share one key.
        return getFormattingFormula(SectionPropertiesEnum.backgroundColour);
    }

    public FormatFormulaFieldDefinition getClampPageFooterFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.clampPageFooter);
    }

    public String getCssClass()
    {
        return getStringPropertyValue(SectionPropertiesEnum.cssClass);
    }

    public FormatFormulaFieldDefinition getCssClassFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.cssClass);
    }

    public FormatFormulaFieldDefinition getHideAreaFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.hideArea);
    }

    public FormatFormulaFieldDefinition getKeepTogetherFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.keepTogether);
    }

    public FormatFormulaFieldDefinition getNewPageAfterFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.newPageAfter);
    }

    public int getNewPageAfterNVisibleRecords()
    {
        // Read from the plain field, not through getIntPropertyValue.
        return this.newPageAfterNVisibleRecords;
    }

    public FormatFormulaFieldDefinition getNewPageAfterNVisibleRecordsFormula()
    {
        // Returns the field set by setNewPageAfterNVisibleRecordsFormula; it is null until then.
        return this.newPageAfterNVisibleRecordsFormula;
    }

    public FormatFormulaFieldDefinition getNewPageBeforeFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.newPageBefore);
    }

    /**
     * The section's own page orientation as a report file keeps it (1 portrait, 2 landscape, 0
     * the report's).
     */
    public int getOrientationProperty()
    {
        // Returned as the raw int read under the orientation key.
        return getIntPropertyValue(SectionPropertiesEnum.orientation);
    }

    public FormatFormulaFieldDefinition getPrintAtBottomOfPageFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.printAtBottomOfPage);
    }

    public FormatFormulaFieldDefinition getResetPageNAfterFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.resetPageNAfter);
    }

    public FormatFormulaFieldDefinition getSuppressBlankSectionFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.suppressBlankSection);
    }

    public FormatFormulaFieldDefinition getSuppressFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.suppress);
    }

    public FormatFormulaFieldDefinition getUnderlaySectionFormula()
    {
        return getFormattingFormula(SectionPropertiesEnum.underlaySection);
    }

    /**
     * Each boolean getter from here on reads the value under its own key, and where a formula
     * getter exists it uses that same key. For example, isClampPageFooter and
     * getClampPageFooterFormula both use clampPageFooter.
     */
    public boolean isClampPageFooter()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.clampPageFooter);
    }

    public boolean isHideArea()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.hideArea);
    }

    public boolean isKeepTogether()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.keepTogether);
    }

    public boolean isNewPageAfter()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.newPageAfter);
    }

    public boolean isNewPageBefore()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.newPageBefore);
    }

    public boolean isPrintAtBottomOfPage()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.printAtBottomOfPage);
    }

    /**
     * relativePositions and reserveMinimumPageFooter have no formula getter or setter in this
     * class.
     */
    public boolean isRelativePositions()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.relativePositions);
    }

    public boolean isReserveMinimumPageFooter()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.reserveMinimumPageFooter);
    }

    public boolean isResetPageNAfter()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.resetPageNAfter);
    }

    public boolean isSuppress()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.suppress);
    }

    public boolean isSuppressBlankSection()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.suppressBlankSection);
    }

    public boolean isUnderlaySection()
    {
        return getBooleanPropertyValue(SectionPropertiesEnum.underlaySection);
    }

    /**
     * Each formula setter here, except setNewPageAfterNVisibleRecordsFormula, stores the formula
     * under the key of the property it formats.
     */
    public void setBackgroundColourFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.backgroundColour, formatFormulaFieldDefinition);
    }

    public void setClampPageFooterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.clampPageFooter, formatFormulaFieldDefinition);
    }

    public void setCssClassFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.cssClass, formatFormulaFieldDefinition);
    }

    public void setHideAreaFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.hideArea, formatFormulaFieldDefinition);
    }

    public void setIndentAmountFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        // indentAmount has a formula setter but no getter for its value or its formula in this
        // class.
        setFormattingFormula(SectionPropertiesEnum.indentAmount, formatFormulaFieldDefinition);
    }

    public void setKeepTogetherFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.keepTogether, formatFormulaFieldDefinition);
    }

    public void setNewPageAfterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.newPageAfter, formatFormulaFieldDefinition);
    }

    public void setNewPageAfterNVisibleRecordsFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        // Kept in the plain field, not under a key, to match its getter.
        this.newPageAfterNVisibleRecordsFormula = formatFormulaFieldDefinition;
    }

    public void setNewPageBeforeFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.newPageBefore, formatFormulaFieldDefinition);
    }

    public void setPrintAtBottomOfPageFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.printAtBottomOfPage, formatFormulaFieldDefinition);
    }

    public void setResetPageNAfterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.resetPageNAfter, formatFormulaFieldDefinition);
    }

    public void setSuppressBlankSectionFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.suppressBlankSection, formatFormulaFieldDefinition);
    }

    public void setSuppressFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.suppress, formatFormulaFieldDefinition);
    }

    public void setUnderlaySectionFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        setFormattingFormula(SectionPropertiesEnum.underlaySection, formatFormulaFieldDefinition);
    }

    public boolean isReadOnly()
    {
        // readOnly is only read here; this class has no setter for it.
        return getBooleanPropertyValue(SectionPropertiesEnum.readOnly);
    }

    /**
     * A colour property keeps the colour as its RGB value; the background colour is kept as a
     * colour too.
     */
    public void setColourPropertyValue(SectionPropertiesEnum sectionPropertiesEnum, Color color)
    {
        // Only the background key also updates the colour field; for any other key, only the
        // integer property changes.
        if (sectionPropertiesEnum == SectionPropertiesEnum.backgroundColour)
        {
            this.backgroundColour = color;
        }
        // For the background, a null colour is still stored in the field, but the integer property
        // keeps its old value because there is no RGB value to write. For example, null for
        // backgroundColour makes getBackgroundColour null while the int keeps the old RGB.
        if (color != null)
        {
            // getRGB packs alpha, red, green and blue into one int, 8 bits each, with alpha in the
            // top byte.
            this.setIntPropertyValue(sectionPropertiesEnum, color.getRGB());
        }
    }

    public void setHideArea(boolean flag)
    {
        setBooleanPropertyValue(SectionPropertiesEnum.hideArea, flag);
    }

    public void setKeepTogether(boolean flag)
    {
        setBooleanPropertyValue(SectionPropertiesEnum.keepTogether, flag);
    }

    /**
     * Makes the property take the value of a formatting formula of the text, syntax and null
     * treatment that the description gives.
     */
    public void setPropertyFormatFormula(SectionPropertiesEnum sectionPropertiesEnum, FormulaDescription fd, ReportDefinition reportDefinition, Object value)
    {
        // A missing name becomes the empty string, and the field manager is cast to
        // FieldManagerBase for the formula constructor.
        FormatFormulaFieldDefinition formula = new FormatFormulaFieldDefinition((FieldManagerBase) reportDefinition.getFieldManager(), fd.name == null ? "" : fd.name, null, null, null);
        // Text and syntax are set together, then the null treatment on the formula's info, so the
        // formula is fully set up before it is attached to the property.
        formula.setText(fd.formulaText, fd.formulaSyntax);
        formula.getFormulaInfo().setNullTreatment(fd.nullTreatmentType);
        this.setFormattingFormula(sectionPropertiesEnum, formula);
    }

    /**
     * Returns a new empty instance whatever initDefaults is; the colour and record-count fields
     * start unset.
     */
    SectionProperties newFormatProperties(boolean initDefaults)
    {
        return new SectionProperties();
    }
}
