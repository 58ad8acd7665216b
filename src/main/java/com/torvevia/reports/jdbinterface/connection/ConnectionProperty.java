/*
 * Names thirty-five connection capability keys as String constants, each value spelled exactly
 * like its field, listed in case-sensitive alphabetical order from applyInnerJoinsFirst to
 * tablesAreTableJoined.
 */
package com.torvevia.reports.jdbinterface.connection;

/**
 * The names of the capabilities that a driver's connection reports; the query engine reads them
 * from the connection's capability map by these names.
 */
public final class ConnectionProperty
{
    /**
     * Each value repeats its identifier letter for letter. Keep the two in step when adding or
     * renaming a constant, because the capability map is looked up by the string, not by the
     * field.
     */
    public static final String applyInnerJoinsFirst = "applyInnerJoinsFirst";
    public static final String avoidCyclicSmartLinks = "avoidCyclicSmartLinks";
    public static final String avoidManyToOneSmartLinks = "avoidManyToOneSmartLinks";
    public static final String canAttachToRowsets = "canAttachToRowsets";
    public static final String canConnectAsynchronously = "canConnectAsynchronously";
    public static final String canDoSelectDistinct = "canDoSelectDistinct";
    public static final String canExecuteAsynchronously = "canExecuteAsynchronously";
    public static final String canExecuteCommand = "canExecuteCommand";
    public static final String canHandleParameterizedCommand = "canHandleParameterizedCommand";
    public static final String canOpenDataFiles = "canOpenDataFiles";
    public static final String canPushDownAggregation = "canPushDownAggregation";
    public static final String canPushDownGrouping = "canPushDownGrouping";
    public static final String canPushDownOrSelections = "canPushDownOrSelections";
    public static final String canPushDownSelectIsNull = "canPushDownSelectIsNull";
    public static final String canPushDownSelection = "canPushDownSelection";
    /**
     * These are compile-time constant Strings, so Java copies their values into every class that
     * uses them. A changed value takes effect there only after those classes are recompiled.
     */
    public static final String canPushDownSorting = "canPushDownSorting";
    public static final String canScrollRowsets = "canScrollRowsets";
    public static final String canShowSqlQuery = "canShowSqlQuery";
    public static final String canSupportCustomQueryBuilder = "canSupportCustomQueryBuilder";
    public static final String canSupportExternalJoins = "canSupportExternalJoins";
    public static final String canUseBookmarks = "canUseBookmarks";
    public static final String canUseConnectionStrings = "canUseConnectionStrings";
    public static final String canVerifyLightly = "canVerifyLightly";
    public static final String expressionsSupported = "expressionsSupported";
    public static final String externalIndexesAreSupported = "externalIndexesAreSupported";
    public static final String fetchValuesSequentially = "fetchValuesSequentially";
    public static final String linksAreReadOnly = "linksAreReadOnly";
    public static final String quoteChars = "quoteChars";
    public static final String resourceVersion = "resourceVersion";
    public static final String serverEquality = "serverEquality";
    public static final String sortLinksByJoinType = "sortLinksByJoinType";
    public static final String sortLinksByLevel = "sortLinksByLevel";
    public static final String supportedJoinTypes = "supportedJoinTypes";
    public static final String supportedLinkTypes = "supportedLinkTypes";
    public static final String tablesAreTableJoined = "tablesAreTableJoined";

    /**
     * The private constructor and the final class leave no way to make an instance or a subclass,
     * so the class serves only as a namespace for its constants.
     */
    private ConnectionProperty()
    {
    }
}
