/*
 * Declares one query: whether the cross-tab's model is empty.
 */
package com.jalrolor.reports.reportdefinition;

public interface CrossTabObject {
    boolean isEmptyModel();
}
