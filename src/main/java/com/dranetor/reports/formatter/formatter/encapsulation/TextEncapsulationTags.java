package com.dranetor.reports.formatter.formatter.encapsulation;

/**
 * The text encapsulation tags of the report engine.
 */
public class TextEncapsulationTags
{
}
