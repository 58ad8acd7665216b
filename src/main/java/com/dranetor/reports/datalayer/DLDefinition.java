package com.dranetor.reports.datalayer;

/**
 * The dldefinition of the report engine.
 */
public class DLDefinition
{
}
