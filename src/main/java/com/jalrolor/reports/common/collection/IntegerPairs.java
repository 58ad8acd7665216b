/*
 * A class with no state whose add method has an empty body.
 */
package com.jalrolor.reports.common.collection;

public class IntegerPairs {
    public void add(int value, int value2) {
    }
}
