package com.jalrolor.sdk.occa.report.data;

/**
 * A path down the group tree: each item is a child index (a Number) or a group name (a String).
 */
public interface IGroupPath {

    int size();

    Object getValueItem(int index);
}
