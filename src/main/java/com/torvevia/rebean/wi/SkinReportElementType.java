package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Possible values for the place where you can find skin in a report.
 * A skin can be associated to cells, block (tables, ...), section or to the complete report.
 * Use this class to indicate the kind of the element for which a skin can be applied.
 */
public final class SkinReportElementType implements Serializable {
    /**
     * These numbers must match the literals in fromInt. Otherwise value() and fromInt stop being
     * inverses and readResolve returns the wrong constant.
     */
    public static final int _CELL = 0;
    public static final int _BLOCK = 1;
    public static final int _SECTION = 2;
    public static final int _REPORT = 3;

    /** Skin are applied to a cell of the report. */
    public static final SkinReportElementType CELL = new SkinReportElementType(_CELL);
    /** Skin are applied to a block of the report (tables, ...). */
    public static final SkinReportElementType BLOCK = new SkinReportElementType(_BLOCK);
    /** Skin are applied to a section. */
    public static final SkinReportElementType SECTION = new SkinReportElementType(_SECTION);
    /** Skin are applied to the whole report. */
    public static final SkinReportElementType REPORT = new SkinReportElementType(_REPORT);

    /**
     * Gets the internal value of this EnumItem
     * @return the internal value of this EnumItem
     */
    public int value() {
        return _value;
    }
    /**
     * Returns a string containing the name of this EnumItem
     */
    @Override
    public String toString() {
        switch(_value) {
            case _CELL:
                return "CELL";
            case _BLOCK:
                return "BLOCK";
            case _SECTION:
                return "SECTION";
            case _REPORT:
                return "REPORT";
        }        
        return "";
    }

    /**
     * Matches on literals 0 to 3 rather than the named constants. Any value outside that range
     * returns null.
     */
    public static SkinReportElementType fromInt(int value) {
        switch(value) {
            case _CELL:
                return CELL;
            case _BLOCK:
                return BLOCK;
            case _SECTION:
                return SECTION;
            case _REPORT:
                return REPORT;
        }        
        return null;
    } 

    private SkinReportElementType(int value) {
        _value = value;
    }

    private final int _value;

    /**
     * Returns the shared constant, keeping one instance per value after deserialization. An
     * unknown stored value yields null.
     */
    private Object readResolve() throws ObjectStreamException {
        return fromInt(_value);
    }
}
