package com.sap.tracelog;

/**
 * The severity of a custom trace event.
 */
public class Sev
{
}
