package com.torvevia.rebean.wi;

/**
 * Interface that defines that a report element must have a unit.
 */
public interface Unit
{
    /**
     * Returns the unit setting for this element (inch or millimeter).
     * @return An indication of the unit (inch or millimeters)
     */
    UnitType getUnit();

    /**
     * Sets the unit setting for this element (inch or millimeter).
     * @param unit An indication of the unit (inch or millimeters)
     */
    void setUnit(UnitType unit);
}
