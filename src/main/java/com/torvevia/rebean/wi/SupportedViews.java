package com.torvevia.rebean.wi;

/**
 * Describes a collection of supported views. Each element of this collection can be iterated using the Java index notation.
 */
public interface SupportedViews {
	/**
	 * Returns the number of supported view.
	 * @return the number of supported view.
	 * @see #getItem
	 */
    public int getCount();

    /**
     * Returns the i th supported view.
     * @param i an integer lower than getCount.
     * @return the i th supported view.
     * @see #getCount
     */
    public SupportedView getItem(int i);
}
