/*
 * Holds one mutable static field, textBuilder, which every user of the class shares.
 */
package com.jalrolor.reports.core;

public class ChangeKinds {
    public static Object textBuilder;
}
