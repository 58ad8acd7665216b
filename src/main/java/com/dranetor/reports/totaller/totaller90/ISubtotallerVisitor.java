package com.dranetor.reports.totaller.totaller90;

/**
 * Visits subtotallers.
 */
public interface ISubtotallerVisitor<T, R>
{
}
