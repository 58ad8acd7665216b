/*
 * Axis tree type, held by AnalysisAxisAdapter and implemented by AxisTreeImpl.
 */
package com.torvevia.visualization.dataexchange.data.graph;

public interface IAxisTree {
}
