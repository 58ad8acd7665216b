/*
 * Option flags for a totaller node; the only option marks a leaf.
 */
package com.jalrolor.sdk.occa.report.data;

public enum TotallerNodeOptions {
    isLeafNode
}
