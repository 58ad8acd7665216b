/*
 * Declares no methods; implementing it only marks a type.
 */
package com.jalrolor.reports.formulas;

public interface DependencyNode {
}
