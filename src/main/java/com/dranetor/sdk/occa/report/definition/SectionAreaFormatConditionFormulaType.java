/*
 * Maps each of fourteen condition formula types between three forms: a shared instance, its int
 * code and its name string. from_int and from_string turn a code or a name into the instance, and
 * value and toString turn an instance back, so for every instance x, from_int(x.value()) and
 * from_string(x.toString()) both return x. Codes and names are fixed by the int constants and
 * string literals, which must stay in step across the two switches and the if chain.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A closed set of shared instances with a private constructor, so values can be compared with ==
 * and each int code, from 0 to 13, maps to exactly one instance.
 */
public final class SectionAreaFormatConditionFormulaType extends ConditionFormulaType {

    /**
     * Set by the constructor; the initial 0 never survives, since every instance is made through
     * the constructor.
     */
    private int _value = 0;

    /**
     * These are compile-time constants, so they can serve as case labels. Changing one changes the
     * code that from_int accepts, that value returns and that toString matches, and each must stay
     * distinct or the switches will not compile.
     */
    public static final int _enableKeepTogether = 0;
    public static final int _enableSuppress = 1;
    public static final int _enablePrintAtBottomOfPage = 2;
    public static final int _enableNewPageBefore = 3;
    public static final int _enableNewPageAfter = 4;
    public static final int _enableResetPageNumberAfter = 5;
    public static final int _enableSuppressIfBlank = 6;
    public static final int _enableUnderlaySection = 7;
    public static final int _enableHideForDrillDown = 8;
    public static final int _backgroundColor = 9;
    public static final int _cssClass = 10;
    public static final int _enableClampPageFooter = 11;
    public static final int _groupNumberPerPage = 12;
    public static final int _recordNumberPerPage = 13;

    /**
     * These are initialised after the int constants they use, but since those constants are
     * inlined, the order of the declarations does not matter.
     */
    public static final SectionAreaFormatConditionFormulaType enableKeepTogether = new SectionAreaFormatConditionFormulaType(_enableKeepTogether);
    public static final SectionAreaFormatConditionFormulaType enableSuppress = new SectionAreaFormatConditionFormulaType(_enableSuppress);
    public static final SectionAreaFormatConditionFormulaType enablePrintAtBottomOfPage = new SectionAreaFormatConditionFormulaType(_enablePrintAtBottomOfPage);
    public static final SectionAreaFormatConditionFormulaType enableNewPageBefore = new SectionAreaFormatConditionFormulaType(_enableNewPageBefore);
    public static final SectionAreaFormatConditionFormulaType enableNewPageAfter = new SectionAreaFormatConditionFormulaType(_enableNewPageAfter);
    public static final SectionAreaFormatConditionFormulaType enableResetPageNumberAfter = new SectionAreaFormatConditionFormulaType(_enableResetPageNumberAfter);
    public static final SectionAreaFormatConditionFormulaType enableSuppressIfBlank = new SectionAreaFormatConditionFormulaType(_enableSuppressIfBlank);
    public static final SectionAreaFormatConditionFormulaType enableUnderlaySection = new SectionAreaFormatConditionFormulaType(_enableUnderlaySection);
    public static final SectionAreaFormatConditionFormulaType enableHideForDrillDown = new SectionAreaFormatConditionFormulaType(_enableHideForDrillDown);
    public static final SectionAreaFormatConditionFormulaType backgroundColor = new SectionAreaFormatConditionFormulaType(_backgroundColor);
    public static final SectionAreaFormatConditionFormulaType cssClass = new SectionAreaFormatConditionFormulaType(_cssClass);
    public static final SectionAreaFormatConditionFormulaType enableClampPageFooter = new SectionAreaFormatConditionFormulaType(_enableClampPageFooter);
    public static final SectionAreaFormatConditionFormulaType groupNumberPerPage = new SectionAreaFormatConditionFormulaType(_groupNumberPerPage);
    public static final SectionAreaFormatConditionFormulaType recordNumberPerPage = new SectionAreaFormatConditionFormulaType(_recordNumberPerPage);

    /**
     * The parameter shadows the field, so this._value is needed to store it.
     */
    private SectionAreaFormatConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * Returns the shared instance for a code; any other code throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final SectionAreaFormatConditionFormulaType from_int(int value) {
        // Codes 0 through 13 each map back to their instance, so from_int(9) returns
        // backgroundColor; a negative code or one of 14 or more reaches the throw after the
        // switch.
        switch (value) {
            case _enableKeepTogether:
                return enableKeepTogether;
            case _enableSuppress:
                return enableSuppress;
            case _enablePrintAtBottomOfPage:
                return enablePrintAtBottomOfPage;
            case _enableNewPageBefore:
                return enableNewPageBefore;
            case _enableNewPageAfter:
                return enableNewPageAfter;
            case _enableResetPageNumberAfter:
                return enableResetPageNumberAfter;
            case _enableSuppressIfBlank:
                return enableSuppressIfBlank;
            case _enableUnderlaySection:
                return enableUnderlaySection;
            case _enableHideForDrillDown:
                return enableHideForDrillDown;
            case _backgroundColor:
                return backgroundColor;
            case _cssClass:
                return cssClass;
            case _enableClampPageFooter:
                return enableClampPageFooter;
            case _groupNumberPerPage:
                return groupNumberPerPage;
            case _recordNumberPerPage:
                return recordNumberPerPage;
        }
        // The two factory methods throw different exception types: an index error here for a bad
        // code, an illegal-argument error in from_string for a bad name.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * Matching is exact and case-sensitive; any other name throws ReportSDKIllegalArgumentException.
     */
    public static final SectionAreaFormatConditionFormulaType from_string(String sVal) {
        // Names start with a capital letter, unlike the field names: "BackgroundColor" gives
        // backgroundColor, but "backgroundColor" or null throws, since equals on the literal
        // answers false for null.
        if ("EnableKeepTogether".equals(sVal)) {
            return enableKeepTogether;
        } else if ("EnableSuppress".equals(sVal)) {
            return enableSuppress;
        } else if ("EnablePrintAtBottomOfPage".equals(sVal)) {
            return enablePrintAtBottomOfPage;
        } else if ("EnableNewPageBefore".equals(sVal)) {
            return enableNewPageBefore;
        } else if ("EnableNewPageAfter".equals(sVal)) {
            return enableNewPageAfter;
        } else if ("EnableResetPageNumberAfter".equals(sVal)) {
            return enableResetPageNumberAfter;
        } else if ("EnableSuppressIfBlank".equals(sVal)) {
            return enableSuppressIfBlank;
        } else if ("EnableUnderlaySection".equals(sVal)) {
            return enableUnderlaySection;
        } else if ("EnableHideForDrillDown".equals(sVal)) {
            return enableHideForDrillDown;
        } else if ("BackgroundColor".equals(sVal)) {
            return backgroundColor;
        } else if ("CssClass".equals(sVal)) {
            return cssClass;
        } else if ("EnableClampPageFooter".equals(sVal)) {
            return enableClampPageFooter;
        } else if ("GroupNumberPerPage".equals(sVal)) {
            return groupNumberPerPage;
        } else if ("RecordNumberPerPage".equals(sVal)) {
            return recordNumberPerPage;
        }
        // Reached for null, empty and unmatched names alike.
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * Returns the names that from_string accepts.
     */
    @Override
    public String toString() {
        // Every instance holds one of the fourteen codes, so one case always returns and these
        // instances never reach the final null.
        switch (_value) {
            case _enableKeepTogether:
                return "EnableKeepTogether";
            case _enableSuppress:
                return "EnableSuppress";
            case _enablePrintAtBottomOfPage:
                return "EnablePrintAtBottomOfPage";
            case _enableNewPageBefore:
                return "EnableNewPageBefore";
            case _enableNewPageAfter:
                return "EnableNewPageAfter";
            case _enableResetPageNumberAfter:
                return "EnableResetPageNumberAfter";
            case _enableSuppressIfBlank:
                return "EnableSuppressIfBlank";
            case _enableUnderlaySection:
                return "EnableUnderlaySection";
            case _enableHideForDrillDown:
                return "EnableHideForDrillDown";
            case _backgroundColor:
                return "BackgroundColor";
            case _cssClass:
                return "CssClass";
            case _enableClampPageFooter:
                return "EnableClampPageFooter";
            case _groupNumberPerPage:
                return "GroupNumberPerPage";
            case _recordNumberPerPage:
                return "RecordNumberPerPage";
        }
        return null;
    }

    /**
     * Returns the code given to the constructor, the same one from_int takes, so
     * groupNumberPerPage.value() is 12.
     */
    @Override
    public int value() {
        return _value;
    }
}
