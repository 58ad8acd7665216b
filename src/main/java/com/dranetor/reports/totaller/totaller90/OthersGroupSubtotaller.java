package com.dranetor.reports.totaller.totaller90;

/**
 * The subtotaller of the others group.
 */
public class OthersGroupSubtotaller extends Subtotaller
{
    OthersGroupSubtotaller(SubgroupNode thisSubgroupNode)
    {
    }
}
