package com.businessobjects12.reports.crprompting;

/**
 * The kinds of objects a prompt object repository holds.
 */
public enum CRPromptObjectType
{
	SaturnLOVDS,
	xiLOVDS;
}
