package com.dranetor.reports.datafoundation;

/**
 * The qedffactory of the report engine.
 */
public class QEDFFactory
{
}
