/*
 * Holds a report's groups in order, with access by position.
 */
package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class Groups extends ClonableList<IGroup> {

    public IGroup getGroup(int index) {
        return get(index);
    }
}
