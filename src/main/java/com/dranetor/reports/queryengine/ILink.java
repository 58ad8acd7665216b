package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.rebean.wi.Operator;

/**
 * The ilink of the report engine.
 */
public interface ILink
{
    IField getFromField() throws QueryEngineException;

    IField getToField() throws QueryEngineException;

    Operator getLinkOperator() throws QueryEngineException;

    Property getJoinType() throws QueryEngineException;
}
