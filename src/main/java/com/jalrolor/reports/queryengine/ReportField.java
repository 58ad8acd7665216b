/*
 * A database field that adds an expression getter, which returns null.
 */
package com.jalrolor.reports.queryengine;

public class ReportField extends DatabaseField {
    public FieldExpression getExpression() {
        return null;
    }

}
