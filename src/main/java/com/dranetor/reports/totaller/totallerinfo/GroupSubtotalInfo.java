package com.dranetor.reports.totaller.totallerinfo;

/**
 * What a totaller keeps for a group level.
 */
public class GroupSubtotalInfo
{
}
