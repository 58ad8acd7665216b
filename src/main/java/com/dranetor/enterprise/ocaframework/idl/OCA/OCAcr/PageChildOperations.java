/*
 * Declares the PageChild operations: getting a worker by ID, stopping a worker thread within a
 * timeout in seconds, a liveness call and stop.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface PageChild.
 */
public interface PageChildOperations
{
    PageChildWorker getPageChildWorker(int nID) throws oca_abuse;

    boolean stopWorkerThread(int nID, int timeoutInSeconds) throws oca_abuse;

    void parentIsAlive();

    void stop();
}
