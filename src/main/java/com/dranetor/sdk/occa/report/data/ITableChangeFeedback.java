package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

public interface ITableChangeFeedback
{

    public FieldMappingInfos getFieldMappingInfos();

    public Strings getMissingDataParams();

    public Object getNewAndExistingDataParams();

    public Object getTableAlias();

    public ITable getTargetTable();
}
