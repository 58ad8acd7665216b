package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;

/**
 * A link of two fields of a query: the operator that compares them and the kind of join.
 */
public interface ILink
{
    IField getFromField() throws QueryEngineException;

    IField getToField() throws QueryEngineException;

    IDFFieldLink.LinkType getLinkOperator() throws QueryEngineException;

    IDFTableJoin.JoinType getJoinType() throws QueryEngineException;
}
