package com.torvevia.rebean.wi;

/**
 * Represents a constant operand (object and operand).
 * It is used to set the value of a filter container object.
 *
 *
 * @see FilterCondition
 */
public interface FilterConditionConstant extends FilterConditionValue
{
    /**
     * Returns the value of the constant operand.
     *
     * @return The value of the constant operand
     */
    String getValue();

    /**
     * Sets the value of the constant operand.
     *
     * @param value The value of the constant operand
     */
    void setValue(String value);

    /**
     * Returns the ValueFromLov object of the operand. It can be null.
     * It is used to attach values of a document filter to the report.
     * Use this method to associate a value to a document filter.
     *
     * @return The valueFromLov object of the operand.
     */
    ValueFromLov getValueFromLov();

    /**
     * Sets the ValueFromLov object of the constant operand.
     * The object must have the same type and data type of the filter operand.
     *
     * @param valueFromLov The document filter's ValueFromLov object of the operand
     */
    void setValueFromLov(ValueFromLov valueFromLov);
}
