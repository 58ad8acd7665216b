package com.torvevia.rebean.wi;

/**
 * Read-only view of a list of values, walked with a cursor. getIndex, isFirst and isLast describe
 * the current position, and valid positions run from 0 to getCount() - 1. In multi-column mode the
 * indexes are the rows' own mapping indexes and getRowValue returns whole rows. Otherwise the
 * indexes number the distinct values in order, and getRowValue is not meant to be used. isSelected
 * checks the value picked last, while wasSelected checks any value picked among several.
 * getValueFromLov gives the index/value pair whose id ref identifies the entry within its
 * dimension.
 */
public interface Values
{
    /**
     * If 'true', the value returned by calling <code>getIndex() </code>
     * corresponds to the true mapping index of the row.
     * <p>
     * If 'false', the value returned by calling <code>getIndex() </code>
     * corresponds to an increment in the enumeration of all the distinct values.
     * 
     * @return true if the values are enumerated as rows of several columns
     */
    boolean isMultiColumns();
    
    /**
     * Returns the true or incremental value mapping index for the current value.<br>
     * This method can be used to get the index of value of each row in the enumeration (i.e.: The current value when iterating over it).
     * 
     * @return the lov map index
     */
    int getIndex();
    
    /**
     * Gets the name associated with the Values. It can be the initial name of the dimension 
     * where the lov has been initially built or the variable name if one has been specially given.
     * 
     * @return the name that can be attached to the enumeration.
     */
    String getName();
    
    /**
     * Returns the number of distinct values, if the <code>isMultiColumns()</code> returns <code>false</code>
     * or the number of row values, if the <code>isMultiColumns()</code> returns <code>true</code>.
     * 
     * @return the count of distinct values or row values (depending on the value given to <code>isMultiColumns()</code>.
     */
    int getCount();
    
    /**
     * Gets the value of the lov at the given index.
     * 
     * @param index the zero based row index
     * @return the value at the given zero based index
     * @throws IndexOutOfBoundsException the IndexOutOfBoundsException exception
     */
    String getValue(int index) throws IndexOutOfBoundsException; 
    
    /**
     * Gets the row value. This method is available if the <code>isMultiColumns() == true</code>. It returns the
     * row at the given zero based row index.
     *
     * @param index the zero based row index
     * @return the row value at the given zero based row index
     */
    RowValue getRowValue(int index); 
    
    /**
     * Tells if the cursor is set on the first dimension of the lov.
     * @return true if the zero based row index of the current value == 0.
     */
    boolean isFirst();

    /**
     * Tells if the cursor is set on the last dimension of the lov.
     * @return true if the zero based row index of the current value == 'count - 1'.
     */
    boolean isLast();
    
    /**
     * Test if the value at the given position corresponds to (one of) the default selected 
     * value.
     * 
     * @param potentialDefaultValue the potential default value
     * @return if the zero based row index is the one of a value that corresponds one of the default values.
     */
    boolean isDefault(int potentialDefaultValue);

    /**
     * Test if the value at a given position corresponds to the last value explicitly selected. 
     * 
     * @param valueAt the zero based index of the single value to be selected.
     * @return true if the zero based row index has been last selected.
     */
    boolean isSelected(int valueAt);
    
    /**
     * Test if a value has been selected among a list of values. This works also with the multi columns mode. 
     * In such a case, the test is made on the list of values at a given index
     * 
     * @param valueAt the zero based index where the test is made
     * @return true if the value at the given zero based index had been selected.
     */
    boolean wasSelected(int valueAt);

    /**
     * Returns the value from lov. This value is used to uniquely identify 
     * a value in the lov list for a given dimension.
     * 
     * @param index the zero based row index
     * @return the value from lov
     */
    ValueFromLov getValueFromLov(int index); 
}
