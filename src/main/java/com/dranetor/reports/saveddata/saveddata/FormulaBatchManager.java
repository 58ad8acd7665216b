package com.dranetor.reports.saveddata.saveddata;

/**
 * The formula batch manager of the report engine.
 */
public class FormulaBatchManager
{
}
