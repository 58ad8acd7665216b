/*
 * Marker interface with no members, so it declares nothing to implement.
 */
package com.torvevia.reports.datainterface.fields;

public interface ISQLExpressionField
{
}
