package com.dranetor.sdk.occa.report.data;

public interface ITableJoin
{

    public Object getEnforceJoin();

    public Object getFieldLinks();

    public Object getJoinOperator();

    public Object getSourceTableAlias();

    public Object getTargetTableAlias();
}
