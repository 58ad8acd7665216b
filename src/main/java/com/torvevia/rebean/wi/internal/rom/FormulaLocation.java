package com.torvevia.rebean.wi.internal.rom;

/**
 * Where a formula stands in a design element: in a property, or in one of its data parts, at an
 * index for those that hold a list of formulas.
 */
public class FormulaLocation {

    public enum Type {
        PROPERTY_EXPRESSION, PROPERTY_VALUE, DATA_AXIS_EXPRESSION, DATA_AXIS_INDEX_EXPRESSION, DATA_BREAK_EXPRESSION, DATA_SORT_EXPRESSION, DATA_RANKING_EXPRESSION, DATA_RANKING_EXPLICIT_EXPRESSION, DATA_EMPTINESS_CONDITION_EXPRESSION, DATA_ALERTER_EXPRESSION;
    }

    private final Type type;

    private final String propertyName;

    private final Integer index;

    public FormulaLocation(Type type, String propertyName, Integer index) {
        this.type = type;
        this.propertyName = propertyName;
        this.index = index;
    }

    public FormulaLocation.Type getType() {
        return type;
    }

    /**
     * @return the property of a PROPERTY_ location, else null
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @return the index in the list of an axis's expressions or of a ranking's explicit context, else
     *         null
     */
    public Integer getIndex() {
        return index;
    }
}
