package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.util.Set;

public class SectionProperties extends FormatProperties<SectionPropertiesEnum>
{
    private Color backgroundColour;
    private FormatFormulaFieldDefinition backgroundColourFormula;
    private FormatFormulaFieldDefinition clampPageFooterFormula;
    private String cssClass;
    private FormatFormulaFieldDefinition cssClassFormula;
    private FormatFormulaFieldDefinition hideAreaFormula;
    private FormatFormulaFieldDefinition keepTogetherFormula;
    private FormatFormulaFieldDefinition newPageAfterFormula;
    private int newPageAfterNVisibleRecords;
    private FormatFormulaFieldDefinition newPageAfterNVisibleRecordsFormula;
    private FormatFormulaFieldDefinition newPageBeforeFormula;
    private int orientationProperty;
    private FormatFormulaFieldDefinition printAtBottomOfPageFormula;
    private FormatFormulaFieldDefinition resetPageNAfterFormula;
    private FormatFormulaFieldDefinition suppressBlankSectionFormula;
    private FormatFormulaFieldDefinition suppressFormula;
    private FormatFormulaFieldDefinition underlaySectionFormula;
    private boolean clampPageFooter;
    private boolean hideArea;
    private boolean keepTogether;
    private boolean newPageAfter;
    private boolean newPageBefore;
    private boolean printAtBottomOfPage;
    private boolean relativePositions;
    private boolean reserveMinimumPageFooter;
    private boolean resetPageNAfter;
    private boolean suppress;
    private boolean suppressBlankSection;
    private boolean underlaySection;
    private FormatFormulaFieldDefinition indentAmountFormula;

    public SectionProperties(Class<FieldPropertiesEnum> classValue)
    {
        super(classValue);
    }

    public void buildDependencyFieldSet(Set set, DependencyFieldSetOptions dependencyFieldSetOptions)
    {
        // TODO: behaviour
    }

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public FormatFormulaFieldDefinition getBackgroundColourFormula()
    {
        return this.backgroundColourFormula;
    }

    public FormatFormulaFieldDefinition getClampPageFooterFormula()
    {
        return this.clampPageFooterFormula;
    }

    public String getCssClass()
    {
        return this.cssClass;
    }

    public FormatFormulaFieldDefinition getCssClassFormula()
    {
        return this.cssClassFormula;
    }

    public FormatFormulaFieldDefinition getHideAreaFormula()
    {
        return this.hideAreaFormula;
    }

    public FormatFormulaFieldDefinition getKeepTogetherFormula()
    {
        return this.keepTogetherFormula;
    }

    public FormatFormulaFieldDefinition getNewPageAfterFormula()
    {
        return this.newPageAfterFormula;
    }

    public int getNewPageAfterNVisibleRecords()
    {
        return this.newPageAfterNVisibleRecords;
    }

    public FormatFormulaFieldDefinition getNewPageAfterNVisibleRecordsFormula()
    {
        return this.newPageAfterNVisibleRecordsFormula;
    }

    public FormatFormulaFieldDefinition getNewPageBeforeFormula()
    {
        return this.newPageBeforeFormula;
    }

    public int getOrientationProperty()
    {
        return this.orientationProperty;
    }

    public FormatFormulaFieldDefinition getPrintAtBottomOfPageFormula()
    {
        return this.printAtBottomOfPageFormula;
    }

    public FormatFormulaFieldDefinition getResetPageNAfterFormula()
    {
        return this.resetPageNAfterFormula;
    }

    public FormatFormulaFieldDefinition getSuppressBlankSectionFormula()
    {
        return this.suppressBlankSectionFormula;
    }

    public FormatFormulaFieldDefinition getSuppressFormula()
    {
        return this.suppressFormula;
    }

    public FormatFormulaFieldDefinition getUnderlaySectionFormula()
    {
        return this.underlaySectionFormula;
    }

    public boolean isClampPageFooter()
    {
        return this.clampPageFooter;
    }

    public boolean isHideArea()
    {
        return this.hideArea;
    }

    public boolean isKeepTogether()
    {
        return this.keepTogether;
    }

    public boolean isNewPageAfter()
    {
        return this.newPageAfter;
    }

    public boolean isNewPageBefore()
    {
        return this.newPageBefore;
    }

    public boolean isPrintAtBottomOfPage()
    {
        return this.printAtBottomOfPage;
    }

    public boolean isRelativePositions()
    {
        return this.relativePositions;
    }

    public boolean isReserveMinimumPageFooter()
    {
        return this.reserveMinimumPageFooter;
    }

    public boolean isResetPageNAfter()
    {
        return this.resetPageNAfter;
    }

    public boolean isSuppress()
    {
        return this.suppress;
    }

    public boolean isSuppressBlankSection()
    {
        return this.suppressBlankSection;
    }

    public boolean isUnderlaySection()
    {
        return this.underlaySection;
    }

    void setBackgroundColourFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.backgroundColourFormula = formatFormulaFieldDefinition;
    }

    void setClampPageFooterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.clampPageFooterFormula = formatFormulaFieldDefinition;
    }

    void setCssClassFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.cssClassFormula = formatFormulaFieldDefinition;
    }

    void setHideAreaFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.hideAreaFormula = formatFormulaFieldDefinition;
    }

    void setIndentAmountFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.indentAmountFormula = formatFormulaFieldDefinition;
    }

    void setKeepTogetherFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.keepTogetherFormula = formatFormulaFieldDefinition;
    }

    void setNewPageAfterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.newPageAfterFormula = formatFormulaFieldDefinition;
    }

    void setNewPageAfterNVisibleRecordsFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.newPageAfterNVisibleRecordsFormula = formatFormulaFieldDefinition;
    }

    void setNewPageBeforeFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.newPageBeforeFormula = formatFormulaFieldDefinition;
    }

    void setPrintAtBottomOfPageFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.printAtBottomOfPageFormula = formatFormulaFieldDefinition;
    }

    void setResetPageNAfterFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.resetPageNAfterFormula = formatFormulaFieldDefinition;
    }

    void setSuppressBlankSectionFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.suppressBlankSectionFormula = formatFormulaFieldDefinition;
    }

    void setSuppressFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.suppressFormula = formatFormulaFieldDefinition;
    }

    void setUnderlaySectionFormula(FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        this.underlaySectionFormula = formatFormulaFieldDefinition;
    }

    private boolean readOnly;
    private boolean hideArea;
    private boolean keepTogether;

    boolean isReadOnly()
    {
        return this.readOnly;
    }

    void setBooleanPropertyValue(SectionPropertiesEnum sectionPropertiesEnum, boolean flag)
    {
        // TODO: behaviour
    }

    void setColourPropertyValue(SectionPropertiesEnum sectionPropertiesEnum, Color color)
    {
        // TODO: behaviour
    }

    void setHideArea(boolean flag)
    {
        this.hideArea = flag;
    }

    void setIntPropertyValue(SectionPropertiesEnum sectionPropertiesEnum, int index)
    {
        // TODO: behaviour
    }

    void setKeepTogether(boolean flag)
    {
        this.keepTogether = flag;
    }

    void setPropertyFormatFormula(SectionPropertiesEnum sectionPropertiesEnum, FormulaDescription fd, ReportDefinition reportDefinition, Object value)
    {
        // TODO: behaviour
    }

    void setStringPropertyValue(SectionPropertiesEnum sectionPropertiesEnum, String text)
    {
        // TODO: behaviour
    }
}
