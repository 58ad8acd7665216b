/*
 * A self-copying list of totaller nodes, read by index.
 */
package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class TotallerNodes extends ClonableList<ITotallerNode> {

    public ITotallerNode getTotallerNode(int index) {
        return get(index);
    }
}
