/*
 * A GroupTree subtype that adds no fields or methods.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.GroupTree;

public class ChartGroupTree extends GroupTree {
}
