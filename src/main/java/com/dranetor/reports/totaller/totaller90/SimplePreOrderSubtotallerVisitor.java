package com.dranetor.reports.totaller.totaller90;

/**
 * Visits subtotallers before their children.
 */
public abstract class SimplePreOrderSubtotallerVisitor
{
}
