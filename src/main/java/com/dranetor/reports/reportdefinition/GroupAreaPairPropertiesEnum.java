/*
 * Keys the single group area pair property, newPageAfterNGroups, for formatting formulas.
 */
package com.dranetor.reports.reportdefinition;

public enum GroupAreaPairPropertiesEnum implements FormatPropertiesEnum
{
    newPageAfterNGroups;
}
