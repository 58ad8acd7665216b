package com.jalrolor.reports.commands;

/**
 * A drawing object that can reach from its section down into later sections.
 */
public interface SpanningObject
{
    boolean isSpanning();
}
