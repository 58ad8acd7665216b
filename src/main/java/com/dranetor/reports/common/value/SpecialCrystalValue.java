/*
 * Six shared markers of type noValue, built only here through the private constructor, so no other
 * instances exist and code can tell them apart with ==; each prints as its own name.
 */
package com.dranetor.reports.common.value;

/**
 * The special values that stand where no ordinary value is; each is compared by identity.
 */
public final class SpecialCrystalValue extends CrystalValue
{
    public static final SpecialCrystalValue NULL = new SpecialCrystalValue("NULL");
    public static final SpecialCrystalValue UNINITIALIZED = new SpecialCrystalValue("UNINITIALIZED");
    public static final SpecialCrystalValue NOCHANGE = new SpecialCrystalValue("NOCHANGE");
    public static final SpecialCrystalValue NOTFOUND = new SpecialCrystalValue("NOTFOUND");
    public static final SpecialCrystalValue NOTREADY = new SpecialCrystalValue("NOTREADY");
    public static final SpecialCrystalValue NOTPROVIDED = new SpecialCrystalValue("NOTPROVIDED");

    /**
     * Read only by toString, which gives the label passed to the constructor.
     */
    private final String name;

    private SpecialCrystalValue(String name)
    {
        this.name = name;
    }

    @Override
    public ValueType getValueType()
    {
        // All six markers report noValue, so the type alone cannot tell which marker a value is.
        return ValueType.noValue;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
