package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import java.util.Collection;

/**
 * The iquery info of the report engine.
 */
public interface IQueryInfo
{
    Collection<IField> getRequiredFields() throws QueryEngineException;

    QueryOptions getQueryOptions();

    Collection<IParameterValue> getParameterInputValues();

    IJoinNode getJoinInfo();

    RangeInfoNode getRangeInfo();

    Collection<IField> getGroupFields();

    RangeInfoNode getGroupRangeInfo();

    Collection<ISortField> getSortFields() throws QueryEngineException;

    Collection<IField> getDetailFields();
}
