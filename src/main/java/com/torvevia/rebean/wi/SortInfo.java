package com.torvevia.rebean.wi;

/**
 * An interface for manipulating {@link SortType sort types} on a dimension or {@link BreakElement break}.
 */
public interface SortInfo {
    /**
     * Returns the CustomSortLov element if one is defined on this dimension or break; returns null if this element does not have a custom sort order.
     * @return the custom sort order definition.
     */
    CustomSortLov getCustomSortLov();

    /**
     * Defines a custom sort order on this dimension or break. You must pass in an array of String elements that define the new sort order.
     * @param values an array of String elements that define the new sort order.
     * @throws REException if there is an error (for example a type mismatch between the data and values proposed).
     */
    void setCustomSortLov(String[] values) throws REException;

    /**
     * Deletes any custom sort order set on this dimension or break. This does not affect the sort type that has been defined for the element.
     */
    void deleteCustomSort();

    /**
     * Returns true if a custom sort order is defined, otherwise returns false.
     * @return true if a custom sort order is defined, otherwise false.
     */
    boolean isCustomSortDefined();

    /**
     * Returns the maximum number of values that can be included in the custom sort order setting.
     * @return the maximum number of values that can be included in the custom sort order setting.
     */
    int getMaxValues();

    /**
     * Determines whether a custom sort order can be applied to this dimension or break.
     * @return true if a custom sort order can be applied, otherwise false.
     */
    boolean canApplyCustomSort();

    /**
     * Indicates whether the user can assign values to be substituted in the sort.
     * @return true if the user can assign couples of values, otherwise false.
     */
    boolean canHaveUserValues();

    /**
     * Returns the type of possible sorting information.
     * @return the type of possible sorting information.
     */
    SortInfoType getSortInfoType();
}
