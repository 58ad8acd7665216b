/*
 * Declares the runtime state of a running total, with a static factory taking its definition and a
 * comparator.
 */
package com.jalrolor.reports.runtime.totals;

import com.jalrolor.reports.commands.RunningTotalDefinition;
import java.util.Comparator;

public class RunningTotalState {
    public static RunningTotalState create(RunningTotalDefinition runningTotal, Comparator comparator) {
        return null;
    }
}
