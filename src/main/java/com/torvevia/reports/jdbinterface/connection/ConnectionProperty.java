package com.torvevia.reports.jdbinterface.connection;

public enum ConnectionProperty
{
    applyInnerJoinsFirst, avoidCyclicSmartLinks, avoidManyToOneSmartLinks, canAttachToRowsets, canConnectAsynchronously, canDoSelectDistinct, canExecuteAsynchronously, canExecuteCommand, canHandleParameterizedCommand, canOpenDataFiles, canPushDownAggregation, canPushDownGrouping, canPushDownOrSelections, canPushDownSelectIsNull, canPushDownSelection, canPushDownSorting, canScrollRowsets, canShowSqlQuery, canSupportCustomQueryBuilder, canSupportExternalJoins, canUseBookmarks, canUseConnectionStrings, canVerifyLightly, expressionsSupported, externalIndexesAreSupported, fetchValuesSequentially, linksAreReadOnly, quoteChars, resourceVersion, serverEquality, sortLinksByJoinType, sortLinksByLevel, supportedJoinTypes, supportedLinkTypes, tablesAreTableJoined;
}
