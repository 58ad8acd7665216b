package com.torvevia.rebean.wi;

/**
 * Holds the ConditionPrompt objects of a Query, reached through Query.getPromptOrder. move changes
 * the position of one item, addressed by its current position.
 */
public interface PromptOrder
{
	/**
	 * Get the count of prompt
	 *
	 * @return    The count of prompt
	 */
	public int getCount();

	/**
	 * get the prompt at the indicating position
	 *
	 * @param position    The position of the prompt
	 * @return    The prompt at indicated position
	 */
	public ConditionPrompt getItem( int position );

	/**
	 * move into a position from an another position
	 *
	 * @param originPosition       The position of item wanted to be move
	 * @param destinationPosition  The position where we want the item to be moved
	 */
	public void move( int originPosition, int destinationPosition );
}
