/*
 * Declares a type with no members; ReportField.getExpression returns this type.
 */
package com.jalrolor.reports.queryengine;

public class FieldExpression {
}
