package com.torvevia.rebean.wi;

/**
 * Prompt used with analytic functions, including the <code>ranking</code> analytic function.
 *
 */
public interface RankConditionPrompt extends ConditionPrompt
{
   /**
    * Adds one manually specified default value to the prompt.
    *
    * @param value the prompt default value to add
    */
   void addDefault(java.lang.String value);
   /**
    * Adds a value from the LOV to the default values of the filter.
    *
    * @param valueFromLov the default value from the list of value (LOV) for the prompt
    */
   void addDefault(ValueFromLov valueFromLov);
   /**
    * Specifies whether the prompt uses a list of values.
    *
    * @param hasLOV set to true to use an LOV
    */
   void hasLOV(boolean hasLOV);
   /**
    * Sets the prompt to use manually-entered values.
    *
    * @param constrained set to false to use manually-entered values
    */
   void setConstrained(boolean constrained);
   /**
    * Restricts the prompt to one value.
    *
    * @param isMonoValue set to false to allow multiple values
    */
   void setMonoValue(boolean isMonoValue);
   /**
    * Allows users to filter on all values regardless of specifying a value for the prompt.
    *
    * @param isOptional set to true to allow an optional value for the prompt
    */
   void setOptional(boolean isOptional);
   /**
    * Retrieves the specified default manual value for the prompt.
    *
    * @param i the index of the default value
    *
    * @return the default value at the given index
    */
   java.lang.String getDefault(int i);
   /**
    * Retrieves the default value from the LOV associated with the prompt.
    *
    * @param i the index of the default value
    *
    * @return the value with the given index
    */
   ValueFromLov getDefaultValueFromLov(int i);
   /**
    * Sets a default value. Indicates which value is default if the prompt is a list of values or manually entered value. The index corresponds to the value index (from the ValueList) and starts from 0.
    *
    * @param i the the index of the default value
    */
   void setDefaultValue(int i);
   /**
    * Retrieves the default value of the prompt. If the default value is a List of Values, ValueFromLov projects the index of the default value. If it is entered manually, DefaultValue projects the index for the input row.
    *
    * @return the index of the default value
    */
   int getDefaultValue();
}
