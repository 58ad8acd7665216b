/*
 * A type with no methods, used as the key that style assignments are looked up by.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IVisualizationDataContext {
}
