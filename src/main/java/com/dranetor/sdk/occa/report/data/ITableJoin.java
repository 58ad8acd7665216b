/*
 * Joins a source table to a target table by alias, through field links, a join operator and an
 * enforcement setting.
 */
package com.dranetor.sdk.occa.report.data;

public interface ITableJoin
{

    public TableJoinEnforced getEnforceJoin();

    public FieldLinks getFieldLinks();

    public TableJoinOperator getJoinOperator();

    public String getSourceTableAlias();

    public String getTargetTableAlias();
}
