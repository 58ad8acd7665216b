/*
 * Reports an object's group level; getGroupLevel returns 0 for every instance.
 */
package com.jalrolor.reports.reportdefinition;

public class GroupedObject {
    public int getGroupLevel() {
        return 0;
    }
}
