package com.torvevia.rebean.wi;

/**
 * Values exist in two parallel forms: preformatted strings (enterValues(String[]), removeValues,
 * get...Values) and entries from the LOV (enterValues(ValueFromLov[]), removeValuesFromLov,
 * get...ValuesFromLov). The two enterValues overloads differ only in array type, so the call
 * enterValues(null) does not compile without a cast. getType reports Mono or Multi from
 * PromptType.
 */
public interface Prompt
{
	/**
	 * Return if the prompt requires an answer
	 */
	public boolean requireAnswer();

	/**
	 * Return if the prompted DataSourceObject is constrained or not
	 *
	 * @return : true: constrained
	 *           false: not constrained
	 */
	public boolean isConstrained();

	/**
	 * Return the object type of the prompt
	 *
	 * @return : the object type
	 */

	public ObjectType getObjectType();

	/**
	 * Return if a lov exist for Prompt value
	 *
	 * @return : true: a lov exist
	 *           false: no lov
	 */

	public boolean hasLOV();

	/**
	 * Return the prompt name for the user
	 *
	 * @return : the prompt name
	 */

	public String getName();

	/**
	 * Return the type of prompt
	 *
	 * @return : one values in PromptType enumeration
	 *           Mono  : mono valuated prompt
	 *           Multi : multi valuated prompt
	 */

	public PromptType getType();

	/**
	 * Return the input format which has to be used for entering values
	 *
	 * @return : a string to define the format input value
	 */

	public String getInputFormat();

	/**
	 * Return an array with the default values to prompt
	 *
	 * @return : the array of default values
	 */

	public String[] getDefaultValues();

	/**
	 * Return an array with the previous answers
	 *
	 * @return : the array of previous values
	 */

	public String[] getPreviousValues();

	/**
	 * Return an array with the current values
	 *
	 * @return : the array of current values
	 */

	public String[] getCurrentValues();

	/**
	 * Enter values already formatted for the prompt
	 *
	 * @param values :  new values to enter
	 */

	public void enterValues( String[] values );

	/**
	 * Delete values in the prompt
	 *
	 * @param values : old values to remove
	 */

	public void removeValues( String[] values );

	/**
	 * Return the LOV
	 *
	 * @return : LOV object
	 */

	public Lov getLOV();

	/**
	 * Return the data providers of the prompt
	 */

	public DataProvider[] getDataProviders();

	/**
	 * Enter values taken from the Lov
	 *
	 * @param values :  new values to enter
	 */

	public void enterValues( ValueFromLov[] values );

	/**
	 * Return an array with the current values from the lov
	 *
	 * @return : the array of current values
	 */

	public ValueFromLov[] getCurrentValuesFromLov();

	/**
	 * Return an array with the default values from the lov
	 *
	 * @return : the array of default values
	 */

	public ValueFromLov[] getDefaultValuesFromLov();

	/**
	 * Return an array with the previous answers from the lov
	 *
	 * @return : the array of previous values
	 */

	public ValueFromLov[] getPreviousValuesFromLov();


	/**
	 * Remove values taken from the Lov
	 *
	 * @param values : ValueFromLov values to remove
	 */

	public void removeValuesFromLov( ValueFromLov[] values );

	/**
	 * Tells if the prompt values are row indexed
	 *
	 * @return true if row indexed
	 */
	public boolean isRowIndexed();

	/**
	 * Tells if this prompt is optional
	 *
	 * @return true if it is optional
	 */
	public boolean isOptional();

	/**
	 * Gets the id of the prompt
	 */
	public String getID();

}
