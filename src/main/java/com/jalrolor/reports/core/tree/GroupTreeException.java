/*
 * Checked exception with only the implicit no-argument constructor, so its message stays null.
 */
package com.jalrolor.reports.core.tree;

public class GroupTreeException extends Exception {
}
