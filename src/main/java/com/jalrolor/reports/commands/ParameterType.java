/*
 * An enum of two constants, VERIFY and CONNECTION, with no behaviour.
 */
package com.jalrolor.reports.commands;

public enum ParameterType
{
    VERIFY,
    CONNECTION;
}
