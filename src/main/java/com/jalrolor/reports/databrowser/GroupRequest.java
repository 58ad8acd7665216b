/*
 * Requests a group level. It is built either with a group path or as the shared CHILD instance,
 * which has none; both getters return null.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.reportdefinition.SortDescriptor;

public class GroupRequest {
    protected GroupRequest() {
    }

    private GroupPath levelGroupPath;
    public static final GroupRequest CHILD = new GroupRequest();

    public GroupRequest(GroupPath levelGroupPath) {
        this.levelGroupPath = levelGroupPath;
    }

    public GroupPath getGroupPath() {
        return null;
    }

    public SortDescriptor getGroupSort() {
        return null;
    }
}
