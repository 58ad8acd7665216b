package com.dranetor.reports.formulas;

/**
 * A formula function that a function library outside the formula language supplies.
 */
public interface ExternalFunction
{
}
