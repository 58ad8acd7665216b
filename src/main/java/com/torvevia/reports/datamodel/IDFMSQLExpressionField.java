/*
 * Declares no members beyond the SQL expression field it extends.
 */
package com.torvevia.reports.datamodel;

public interface IDFMSQLExpressionField extends IDFSQLExpressionField
{
}
