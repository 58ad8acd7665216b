/*
 * Holds an unmodifiable, ordered list of formula values together with a declared element type, and
 * reports its own formula type as the array form of that element type. Because the constructor is
 * private, every instance comes from a factory. Each factory copies its input into a new list: one
 * takes the element type it is given, one takes the type from the first element, and one wraps
 * every element as a range. Equality and hashing use only the elements, so two arrays with the
 * same elements and different declared types are equal.
 */
package com.dranetor.reports.common.value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An array of formula values of one element type.
 */
public final class ArrayValue extends FormulaValue implements Iterable<FormulaValue>
{
    private final List<FormulaValue> elements;
    private final FormulaValueType elementFormulaValueType;

    private ArrayValue(List<FormulaValue> elements, FormulaValueType elementFormulaValueType)
    {
        // The list is wrapped so neither callers nor the iterator can change it; the copy belongs
        // to the factory, which gives the value its immutability.
        this.elements = Collections.unmodifiableList(elements);
        this.elementFormulaValueType = elementFormulaValueType;
    }

    public static ArrayValue fromArray(FormulaValue[] elements, FormulaValueType elementFormulaValueType)
    {
        // Arrays.asList is only a view, so copying it into an ArrayList stops later writes to the
        // caller's array from reaching this value.
        return new ArrayValue(new ArrayList<FormulaValue>(Arrays.asList(elements)), elementFormulaValueType);
    }

    /** The array of the values, typed by its first value. */
    public static ArrayValue fromList(List<? extends CrystalValue> values)
    {
        List<FormulaValue> elements = new ArrayList<FormulaValue>(values.size());
        for (CrystalValue value : values)
        {
            // Each value must be a FormulaValue; any other CrystalValue, such as a BinaryValue,
            // throws ClassCastException here.
            elements.add((FormulaValue) value);
        }
        // Only the first element sets the type, and later elements are not checked. An empty list
        // or a null first element gives unknown.
        FormulaValueType type = elements.isEmpty() || elements.get(0) == null
                                ? FormulaValueType.unknown : elements.get(0).getFormulaValueType();
        return new ArrayValue(elements, type);
    }

    public static ArrayValue fromList(List<? extends CrystalValue> values, FormulaValueType elementFormulaValueType)
    {
        List<FormulaValue> elements = new ArrayList<FormulaValue>(values.size());
        for (CrystalValue value : values)
        {
            elements.add((FormulaValue) value);
        }
        return new ArrayValue(elements, elementFormulaValueType);
    }

    /** The array of ranges of the values: a single value becomes the range of itself. */
    public static ArrayValue fromMixedRangeList(List<? extends CrystalValue> values)
    {
        List<FormulaValue> elements = new ArrayList<FormulaValue>(values.size());
        FormulaValueType type = FormulaValueType.unknown;
        for (CrystalValue value : values)
        {
            // A value that is already a range is kept; any other value becomes a range of itself
            // and must be a FormulaValue, or the cast throws.
            RangeValue range = value instanceof RangeValue ? (RangeValue) value : RangeValue.fromSingleValue((FormulaValue) value);
            elements.add(range);
            // The array takes the type of the first range whose type is not unknown, so leading
            // ranges of unknown type are passed over.
            if (type == FormulaValueType.unknown)
            {
                type = range.getFormulaValueType();
            }
        }
        return new ArrayValue(elements, type);
    }

    public FormulaValue get(int index)
    {
        return this.elements.get(index);
    }

    public int getLength()
    {
        return this.elements.size();
    }

    /** The elements in a new list, which the caller may change. */
    public List<FormulaValue> getList()
    {
        return new ArrayList<FormulaValue>(this.elements);
    }

    public Iterator<FormulaValue> iterator()
    {
        return this.elements.iterator();
    }

    public FormulaValueType getElementFormulaValueType()
    {
        return this.elementFormulaValueType;
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        // Element types that have no array form give unknown instead of null.
        FormulaValueType arrayType = this.elementFormulaValueType.getArrayFormulaValueType();
        return arrayType == null ? FormulaValueType.unknown : arrayType;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only the elements are compared; the declared element type is ignored, which keeps this
        // consistent with hashCode.
        return o instanceof ArrayValue && ((ArrayValue) o).elements.equals(this.elements);
    }

    @Override
    public int hashCode()
    {
        return this.elements.hashCode();
    }

    @Override
    public String toString()
    {
        return this.elements.toString();
    }
}
