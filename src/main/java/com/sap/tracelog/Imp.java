package com.sap.tracelog;

/**
 * The importance of a custom trace event.
 */
public class Imp
{
}
