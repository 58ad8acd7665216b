package com.jalrolor.reports.C;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public interface V12Operand {
}
