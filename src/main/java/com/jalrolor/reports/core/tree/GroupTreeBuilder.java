/*
 * Empty class: its instances have only the behaviour inherited from Object.
 */
package com.jalrolor.reports.core.tree;

public class GroupTreeBuilder {
}
