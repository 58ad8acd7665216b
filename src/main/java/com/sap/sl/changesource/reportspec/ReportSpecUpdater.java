/*
 * An interface with no members that ChangeSourceHelper.updateDictionary takes alongside a
 * VariableFormulaHelper.
 */
package com.sap.sl.changesource.reportspec;

public interface ReportSpecUpdater
{
}
