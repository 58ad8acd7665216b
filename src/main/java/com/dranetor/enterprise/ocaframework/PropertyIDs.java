package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.IDHelper;

/**
 * The IDs of the properties that the framework reads from the server objects of an APS.
 * GROUP_ID is the framework's own: the server group that a found server belongs to.
 */
public class PropertyIDs
{
	public static final Integer GROUP_ID = IDHelper.nameToID("GROUP_ID");
	public static final Integer SI_CLUSTER_NAME = IDHelper.nameToID("SI_CLUSTER_NAME");
	public static final Integer SI_GROUP_MEMBERS = IDHelper.nameToID("SI_GROUP_MEMBERS");
	public static final Integer SI_ID = IDHelper.nameToID("SI_ID");
	public static final Integer SI_NAME = IDHelper.nameToID("SI_NAME");
	public static final Integer SI_SUBGROUPS = IDHelper.nameToID("SI_SUBGROUPS");
	public static final Integer SI_TOTAL = IDHelper.nameToID("SI_TOTAL");
}
