package com.jalrolor.reports.F.B.I;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class L implements com.jalrolor.reports.C.V12Operand {
}
