/*
 * Wraps any program object as a value of type pointer; the static factory is the only way to build
 * one, and it keeps the object as given, null included.
 */
package com.dranetor.reports.common.value;

/**
 * A value that refers to an object of the program.
 */
public final class ReferenceValue extends CrystalValue
{
    private final Object object;

    private ReferenceValue(Object object)
    {
        this.object = object;
    }

    public static ReferenceValue FromObject(Object object)
    {
        return new ReferenceValue(object);
    }

    public Object getObject()
    {
        return this.object;
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.pointer;
    }
}
