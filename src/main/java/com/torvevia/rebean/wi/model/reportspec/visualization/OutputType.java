/*
 * Output format of a visualization: a PNG image or XML.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

public enum OutputType {
    PNG, XML;
}
