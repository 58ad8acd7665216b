package com.torvevia.rebean.wi;

/**
 * The SynchroManager artifact manages the linking rules between reports.
 * 
 */
public interface SynchroManager
{
	/**
	 * Gets the number of Link s in the synchro manager
	 * 
	 * @return the number of links.
	 */
	int getLinkCount();

	/**
	 * Gets the Link object in the synchro manager.
	 * 
	 * @param i
	 *           <p>
	 *           the index of the requested link.
	 *           </p>
	 * @return a link.
	 */
	Link getLink(int i);

	/**
	 * Creates a new link in the synchro manager.
	 * 
	 * @param name
	 *           the desired name for the new link
	 * @param label
	 *           the desired label for the new link
	 * @param leftExpr
	 *           the desired expression on the left side of the link
	 * @param rightExpr
	 *           the desired expression on the right side of the link
	 * @return a new link.
	 */
	Link createLink(String name, String label, ReportExpression leftExpr, ReportExpression rightExpr);

	/**
	 * Removes a link from the synchro manager.
	 * 
	 * @param i
	 *           the index of the link to remove.
	 */
	void removeLink(int i);

	/**
	 * Remove a link of the synchro manager.
	 * 
	 * @param name
	 *           the name of the link to remove.
	 */
	void removeLink(String name);

	/**
	 * Removes all of the links defined.
	 */
	void removeAllLinks();
}
