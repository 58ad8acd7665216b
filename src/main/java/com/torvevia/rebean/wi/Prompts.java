package com.torvevia.rebean.wi;

/**
 * The two lookups fail differently: getItem(int) declares IndexOutOfBoundsException, while the
 * by-name getItem declares the checked REException.
 */
public interface Prompts
{
	/**
	 * Return the number of prompt in the report
	 *
	 * @return number of prompt
	 */

	public int getCount();

	/**
	 * Return the prompt at the index given in parameter
	 *
	 * @param index index of the prompt to retrieve
	 */

	public Prompt getItem( int index ) throws java.lang.IndexOutOfBoundsException;

	/**
	 * Return the prompt with the name given in parameter
	 *
	 * @param name name of the prompt
	 */

	public Prompt getItem( String name ) throws REException;


	/**
	 * Return the prompt whose id matches the one provided.
	 *
	 * @param id unique id
	 * @return the prompt
	 */
	public Prompt getItemByID( String id );
}
