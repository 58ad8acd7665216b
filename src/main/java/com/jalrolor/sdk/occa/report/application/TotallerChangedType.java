/*
 * Kind of totaller change; its one value marks changed node children.
 */
package com.jalrolor.sdk.occa.report.application;

public enum TotallerChangedType {
    nodeChildren
}
