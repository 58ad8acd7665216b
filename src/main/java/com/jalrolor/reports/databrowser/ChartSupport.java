/*
 * Only nests the empty Calculator class that chart browsers take.
 */
package com.jalrolor.reports.databrowser;

public class ChartSupport {
    public static class Calculator {
    }
}
