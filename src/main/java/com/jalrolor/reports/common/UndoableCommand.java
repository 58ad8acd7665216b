/*
 * An interface with no members, so any class may implement it.
 */
package com.jalrolor.reports.common;

public interface UndoableCommand {
}
