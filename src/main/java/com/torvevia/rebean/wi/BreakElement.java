package com.torvevia.rebean.wi;

/**
 * This interface allows you to control a break element which is a grouping mechanism.
 * A sort is implicitly created.
 * Note also in Webi there are vertical and horizontal break elements - they can occur in table elements 
 * but also in crosstabs.
 */
public interface BreakElement
{

    /**
     * Returns the expression associated to this break element.
     *
     * @return the expression associated to this break element.
     */
    public ReportExpression getExpression();


    /**
     * Returns whether or not the header of this break is visible.
     *
     * @return true if the header of this break is visible, false otherwise.
     */
    public boolean isHeaderVisible();

    /**
     * Sets whether or not the header of this break is visible.
     *
     * @param bool Flag.
     */
    public void setHeaderVisible(boolean bool);

    
    /**
     * Returns whether or not the footer of this break is visible.
     *
     * @return true if the footer of this break is visible, false otherwise.
     */
    public boolean isFooterVisible();
    
    /**
     * Sets whether or not the footer of this break is visible.
     *
     * @param bool Flag.
     */
    public void setFooterVisible(boolean bool);

    
    /**
     * Returns if the value of the expression is centered or not.
     *
     * @return true if the value of the expression is centered, false otherwise.
     */
    public boolean isValueCentered();

    /**
     * Sets if the value of the expression is centered or not.
     *
     * @param bool Flag.
     */
    public void setValueCentered(boolean bool);

    
    /**
     * Returns whether or not the value is repeated at each group change.
     *
     * @return true if the value of the expression is repeated at each group change,
     * false otherwise.
     */
    public boolean isValueRepeated();

    /**
     * Sets whether or not the value is repeated at each group change.
     *
     * @param bool Flag.
     */
    public void setValueRepeated(boolean bool);

    
    /**
     * Returns whether or not values of the expression will start on new page.
     *
     * @return true if values of the expression will start on new page,
     * false otherwise.
     */
    public boolean isValueOnNewPage();

    /**
     * Sets whether or not values of the expression will start on new page.
     *
     * @param bool Flag.
     */
    public void setValueOnNewPage(boolean bool);

    
    /**
     * Returns whether or not headers of the expression will be repeated on every page.
     *
     * @return true if headers of the expression will be repeated on every page, false otherwise.
     */
    public boolean isHeaderOnEveryPage();

    /**
     * Enables or disables the repetition of headers of the expression on every page.
     *
     * @param bool Flag.
     */
    public void setHeaderOnEveryPage(boolean bool);

    
    /**
     * Returns whether or not groups of the expression will start on new page.
     *
     * @return true if groups of the expression will start on new page, false otherwise.
     */
    public boolean isStartOnNewPage();

    /**
     * Enables or disables the start of groups of the expression on new page.
     *
     * @param bool Flag.
     */
    public void setStartOnNewPage(boolean bool);

    
    /**
     * Checks if the expression has an implicit sort applied (Vertical break only).
     *
     * @return true if the expression has an implicit sort applied, false otherwise.
     */
    public boolean hasImplicateSort();

    /**
     * Enables or disables as an implicit sort the expression (Vertical break only).
     *
     * @param bool Flag.
     */
    public void setImplicateSort(boolean bool);

    
    /**
     * Enables or disables the avoid page break option of a band.
     *
     * @param bool Flag.
     */
    public void setAvoidPageBreak(boolean bool);

    
    /**
     * Returns whether or not the avoid page break option of a band is enable.
     *
     * @return true if avoid page break option of a band is enable, false otherwise.
     */
    public boolean isAvoidPageBreak();
}
