package com.torvevia.rebean.wi.model.engine.format;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Types of number formats. The ids of the types that the public FormatNumberType also has are its
 * codes (CUSTOM 0 to BOOLEAN 4); the others follow.
 */
public enum FormatNumberType implements Identifiable<Integer> {
    CUSTOM(0), NUMBER(1), CURRENCY(2), DATE_TIME(3), BOOLEAN(4), PERCENT(5), DATE(6), TIME(7);

    private final int id;

    private FormatNumberType(int id) {
        this.id = id;
    }

    public Integer getID() {
        return id;
    }
}
