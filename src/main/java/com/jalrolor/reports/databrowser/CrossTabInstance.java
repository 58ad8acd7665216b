/*
 * Marks a cross-tab as a kind of object instance, adding no members of its own.
 */
package com.jalrolor.reports.databrowser;

public class CrossTabInstance extends ObjectInstance {
}
