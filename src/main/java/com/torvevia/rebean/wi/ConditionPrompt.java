package com.torvevia.rebean.wi;

/**
 * A filter condition value that asks a question instead of holding a fixed value. hasLOV() reads
 * and hasLOV(boolean) writes the same flag. Default values can be supplied either as text or as a
 * ValueFromLov.
 */
public interface ConditionPrompt 
extends FilterConditionValue
{
    /**
     * Returns The question of the parametric.
     * @return The question of the parametric.
     */
    public String getQuestion();

    /**
     * Sets The question of the parametric.
     * @param question The question of the parametric.
     */
    public void setQuestion(String question);

	/**
     * @return Returns The type of data expected for the answer.
     */
    public ObjectType getType();

    /**
     * Returns The format of the object.
     * @return The format of the object.
     */
    public String getInputFormat();
    
    
    /**
     * Returns The relation between the parametric and a dimension of the report
     * or a dimension of a LOV.
     * @return The relation between the parametric and a dimension of the report
     * or a dimension of a LOV.
     */
    public boolean isConstrained();
    
    /**
     * Sets The relation between the parametric and a dimension of the report
     * or a dimension of a LOV.
     * @param constrained The relation between the parametric and a dimension of the report
     * or a dimension of a LOV.
     */
    public void setConstrained(boolean constrained);

    /**
     * Returns The status of the answers (if the user can choose many values).
     * @return The status of the answers (if the user can choose many values).
     */
    public boolean isMonoValue();

    /**
     * Sets The status of the answers (if the user can choose many values).
     * @param monoValue The status of the answers (if the user can choose many values).
     */
    public void setMonoValue(boolean monoValue);

    /**
     * Returns if the parametric has a list of values (LOV).
     * @return true if the parametric has a list of values (LOV).
     */
    public boolean hasLOV();

    /**
     * Sets whether the parametric has a list of values (LOV).
     * @param hasLov true if there is a LOV, false otherwise.
     */
    public void hasLOV(boolean hasLov);

    /**
     * Returns if this parametric is a keep last values.
     * @return true if this parametric is a keep last values.
     */
    public boolean getKeepValues();

    /**
     * Sets a keep last values for the parametric .
     * @param bool true means that the parametric will take the last saved values.
     */
    public void setKeepValues(boolean bool);

    /**
     * set optional status for this parametric.
     *
     * @param bool <code>true</code> means optional, otherwise false.
     */
    public void setOptional(boolean bool);

    /**
     * get optional status for this parametric.
     *
     * @return <code>true</code> means optional, otherwise false.
     */
    public boolean isOptional();

    /**
     * Adds a default value to the prompt.
     *
     * @param value    a String representation of the prompt's value.
     */
    public void addDefault(String value);

    /**
     * Adds a default value to the prompt.
     *
     * @param value    the prompt's value from the LOV.
     */
    public void addDefault(ValueFromLov value);

    /**
     * Returns the prompt's default value, at index <code>i</code>
     *
     * @param i the value's number.
     *
     * @return the String representation of the default value
     */
    public String getDefault(int i);

    /**
     * Returns the prompt's default value from the LOV, at index <code>i</code>
     *
     * @param i the value's number.
     *
     * @return the default value from the LOV
     */
    public ValueFromLov getDefaultValueFromLov(int i);
    
    /**
     * Return the number of default values for this prompt.
     *
     * @return the current number of default values for this prompt.
     */
    public int getDefaultCount();

    /** Clear default values
     */
    public void clearDefaultValues();

}
