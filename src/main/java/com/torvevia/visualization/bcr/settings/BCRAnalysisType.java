/*
 * An enum whose only constant is ANY.
 */
package com.torvevia.visualization.bcr.settings;

public enum BCRAnalysisType {
    ANY;
}
