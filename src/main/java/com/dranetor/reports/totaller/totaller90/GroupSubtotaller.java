package com.dranetor.reports.totaller.totaller90;

/**
 * The subtotaller of a group.
 */
public class GroupSubtotaller extends Subtotaller
{
}
