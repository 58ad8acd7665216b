/*
 * Describes what changing a table did: the target table and alias, how fields were mapped, and
 * which data parameters are missing, new or kept.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

public interface ITableChangeFeedback
{

    public FieldMappingInfos getFieldMappingInfos();

    public Strings getMissingDataParams();

    public Fields<IParameterField> getNewAndExistingDataParams();

    public String getTableAlias();

    public ITable getTargetTable();
}
