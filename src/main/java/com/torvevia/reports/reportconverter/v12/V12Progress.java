/*
 * Keeps the worker progress object given to its constructor in a private field.
 */
package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.progress.IWorkerProgress;

public class V12Progress
{
    public V12Progress(IWorkerProgress iWorkerProgress) {
        this.iWorkerProgress = iWorkerProgress;
    }
    private IWorkerProgress iWorkerProgress;
}
