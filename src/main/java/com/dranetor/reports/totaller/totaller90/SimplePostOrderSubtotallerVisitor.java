package com.dranetor.reports.totaller.totaller90;

/**
 * Visits subtotallers after their children.
 */
public abstract class SimplePostOrderSubtotallerVisitor
{
}
