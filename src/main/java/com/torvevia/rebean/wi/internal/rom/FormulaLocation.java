package com.torvevia.rebean.wi.internal.rom;

public class FormulaLocation {

    public enum Type {
        PROPERTY_EXPRESSION, PROPERTY_VALUE, DATA_AXIS_EXPRESSION, DATA_AXIS_INDEX_EXPRESSION, DATA_BREAK_EXPRESSION, DATA_SORT_EXPRESSION, DATA_RANKING_EXPRESSION, DATA_RANKING_EXPLICIT_EXPRESSION, DATA_EMPTINESS_CONDITION_EXPRESSION, DATA_ALERTER_EXPRESSION;
    }

    public Object getIndex() { return null; }

    public String getPropertyName() { return null; }

    public FormulaLocation.Type getType() { return null; }
}
