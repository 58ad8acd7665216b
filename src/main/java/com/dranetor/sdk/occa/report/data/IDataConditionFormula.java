package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.definition.IConditionFormula;

/**
 * A condition formula of the data definition, such as a group's sort direction or name.
 */
public interface IDataConditionFormula extends IConditionFormula
{
}
