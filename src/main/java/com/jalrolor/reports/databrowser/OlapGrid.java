/*
 * A grid built around the OlapGridObject passed to its constructor, which it keeps; the nested
 * Factory class is empty.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.OlapGridObject;
import com.jalrolor.reports.grouping.Grid;

public class OlapGrid extends Grid {
    public static class Factory {
    }

    private OlapGridObject olapGridObject;
    public OlapGrid(OlapGridObject olapGridObject) {
        this.olapGridObject = olapGridObject;
    }
}
