/*
 * Declares the read-only description of a data source. It covers identifiers, names and domain,
 * class and hierarchy trees as DataSourceObjects, retrieval limits, capability flags for
 * conditions and operators, and its parameters, which can also be looked up by name.
 */
package com.torvevia.rebean.wi;

public interface DataSource {
    public abstract String getID_2();

    public abstract String getUniverseID();

    public abstract String getName();

    public abstract String getDomainName();

    public abstract String getDomainID();

    public abstract String getLongName();

    public abstract String getComments();

    public abstract DataSourceObjects getClasses();

    public abstract DataSourceObjects getHierarchies();

    public abstract int getMaxRowsRetrieved();

    public abstract int getMaxRetrievalTime();

    public abstract boolean isRankConditionSupported();

    public abstract boolean isAdvancedConditionSupported();

    public abstract boolean isCombinedQuerySupported();

    public abstract boolean isBothOperatorSupported();

    public abstract boolean isExceptOperatorSupported();

    public abstract boolean isIsNullOperatorSupported();

    public abstract boolean isNotIsNullOperatorSupported();

    public abstract boolean isConditionObjectValueSupported();

    public abstract boolean isViewSQLSupported();

    public abstract boolean isDuplicateRowSupported();

    public abstract boolean isMissingRowSupported();

    /**
     * Like getMaxRowsRetrieved and getMaxRetrievalTime, this is a plain int limit, and the
     * interface fixes no range for it.
     */
    public abstract int getMaxInListNumber();

    public abstract DataSourceParameters getParameters();

    public abstract DataSourceParameters getParameters(String name);
}
