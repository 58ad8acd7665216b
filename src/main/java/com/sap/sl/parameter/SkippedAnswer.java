/*
 * Adds nothing to Answer; createAnswer makes it for SKIPPED selections.
 */
package com.sap.sl.parameter;

public interface SkippedAnswer extends Answer
{
}
