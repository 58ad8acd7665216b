/*
 * A report group, known by the field whose value forms its condition.
 */
package com.jalrolor.sdk.occa.report.data;

public interface IGroup {

    IField getConditionField();
}
