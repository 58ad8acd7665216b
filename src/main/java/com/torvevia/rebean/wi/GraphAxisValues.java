package com.torvevia.rebean.wi;

/**
 * Represents values that apply to the graph of an axis
 *
 * 
 * @see GraphAxisProperties values
 */
public interface GraphAxisValues extends Decoration
{
    /**
     * Returns the orientation of the axis labels (horizontal, vertical
     * horizontal and vertical, or automatic).
     *
     * @return The orientation of the axis labels
     */
    FontOrientation getOrientation();

    /**
     * Sets the orientation of the axis labels
     *
     * @param orientation The orientation of the axis labels
     */
    void setOrientation(FontOrientation orientation);

    /**
     * Returns the frequency of axis labels
     *
     * @return Frequency of axis labels
     */
    int getFrequency();

    /**
     * Sets the frequency of axis labels
     *
     * @param freq Frequency of axis labels
     */
    void setFrequency(int freq);
}
