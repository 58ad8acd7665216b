/*
 * Declares a factory whose only member is a cleanup call.
 */
package com.torvevia.reports.dpom;

public interface IDataReceiverFactory
{
    void cleanup();
}
