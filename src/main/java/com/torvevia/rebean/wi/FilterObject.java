package com.torvevia.rebean.wi;

/**
 * Represents a filter based on an report object, column or calculation.
 * For example, "year = 1999" where the report object is the year and the
 * column is used with the '=' operator for filtering.
 * <BR>To create a FilterObject, you first must create a FilterContainer
 * or FilterConditionContainer, then create the object using the
 * FilterContainer.createFilterObject (ReportExpression) method. create a query 
 * filter according to the following order:
 * <ul>
 * <li>select a left-side value to be filtered on
 * <li>apply an operator on the selected value
 * <li>select a right-side value
 * <li>create one, several, or combinations of filter to generate
 * the filter hierarchy.
 * You can retrieve an existing query filter and modify its settings.
 * </ul>
 *
 * @see DataProvider
 */
public interface FilterObject extends FilterConditionObject
{
    /**
     * Returns the report object on which the query filter defined.
     *
     * @return The report object of the filter.
     */
    ReportExpression getExpr();

    /**
     * Returns the custom type of the object in the filter.
     *
     * @return 'Object', 'Function', 'Formula' or the name of a user-defined object
     */
    String getCustomType();

    /**
     * Sets the custom type of the object in the filter.
     *
     * @param aType 'Object', 'Function', 'Formula' or the name of a user-defined object
     */
    void setCustomType(String aType);

    /**
     * Sets the custom identifier for a custom object in the filter
     *
     * @param anID The interface identifier
     */
    void setCustomID(String anID);

    /**
     * Returns the custom identifier of a custom object in the filter.
     *
     * @return The interface identifier
     */
    String getCustomID();
}
