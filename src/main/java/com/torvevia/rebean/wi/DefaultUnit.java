/*
 * Holds a static default UnitType shared by every caller of this class, starting as MILLIMETER;
 * the private constructor blocks instances.
 */
package com.torvevia.rebean.wi;

public final class DefaultUnit {
    private static UnitType _defUnitType;

    private DefaultUnit() {
    }

    public static UnitType getUnit() {
        return _defUnitType;
    }

    public static void setUnit(UnitType unitType) {
        // Null is rejected with NullPointerException, so the field never becomes null through this
        // setter.
        if (unitType == null) {
            throw new NullPointerException();
        } else {
            _defUnitType = unitType;
            return;
        }
    }

    static {
        _defUnitType = UnitType.MILLIMETER;
    }
}
