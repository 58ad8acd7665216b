package com.dranetor.reports.totaller.totaller90;

/**
 * A group subtotaller that merges groups.
 */
public class MergedGroupSubtotaller extends GroupSubtotaller
{
}
