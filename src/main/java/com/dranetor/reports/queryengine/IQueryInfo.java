/*
 * Bundles what running a query needs: the required, group, sort and detail fields, the join tree,
 * the record and group ranges, the options and the parameter input values.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.collection.ICollectionBase;
import java.util.Collection;

/**
 * The iquery info of the report engine.
 */
public interface IQueryInfo
{
    /**
     * Only this getter and getSortFields declare QueryEngineException.
     */
    ICollectionBase<IField> getRequiredFields() throws QueryEngineException;

    QueryOptions getQueryOptions();

    Collection<IParameterValue> getParameterInputValues();

    IJoinNode getJoinInfo();

    RangeInfoNode getRangeInfo();

    ICollectionBase<IField> getGroupFields();

    RangeInfoNode getGroupRangeInfo();

    ICollectionBase<ISortField> getSortFields() throws QueryEngineException;

    Collection<IField> getDetailFields();
}
