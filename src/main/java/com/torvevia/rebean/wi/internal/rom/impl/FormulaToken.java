/*
 * Holds one formula token, a type character and a string value fixed at construction; equals
 * accepts any IFormulaToken with the same pair, comparing values through String.valueOf so a null
 * value matches only another null or the text "null".
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IFormulaToken;

/**
 * Token of a formula: a type character and a value (see {@link ExpressionManager}).
 */
public class FormulaToken implements IFormulaToken {

    private final char tokenType;

    private final String value;

    FormulaToken(char tokenType, String value) {
        this.tokenType = tokenType;
        this.value = value;
    }

    public char getTokenType() {
        return tokenType;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IFormulaToken && ((IFormulaToken) other).getTokenType() == tokenType
                && String.valueOf(value).equals(String.valueOf(((IFormulaToken) other).getValue()));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf form that equals compares, so equal tokens share a hash.
        return tokenType * 31 + String.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        // Writes the type then the value, e.g. type 'f' and value "12" give "f12".
        return tokenType + String.valueOf(value);
    }
}
