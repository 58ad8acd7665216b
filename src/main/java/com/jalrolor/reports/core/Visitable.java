/*
 * An interface that declares no methods.
 */
package com.jalrolor.reports.core;

public interface Visitable {
}
