/*
 * Names a drill hierarchy by a non-empty ID and name and collects its drill elements in insertion
 * order, with the data provider key set separately.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrillHierarchy implements IDrillHierarchy, Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private String dpID;
	private String name;
	
	private List<IDrillElement> drillElements = new ArrayList<IDrillElement>(1);
	
	public DrillHierarchy(String objectID, String caption)
	{
		Check.isNotEmpty(objectID, "id");
		Check.isNotEmpty(caption, "name");
		
		this.id = objectID;
		this.name = caption;
	}

	//
	// ACCESSORS
	//

	public String getID()
	{
		return this.id;
	}


	public final String getDataProviderID()
	{
		return this.dpID;
	}


	public final List<IDrillElement> getDrillElements()
	{
		// Callers get a read-only view, so new elements go in only through addDrillElement, which
		// appends without checking for null or duplicates.
		return Collections.unmodifiableList(drillElements);
	}

	public final String getName()
	{
		return this.name;
	}
	
	//
	// MUTATORS
	//
	

	public void addDrillElement(IDrillElement drillElement)
	{
		drillElements.add(drillElement);
	}

	public void setDataProviderKey(String dpKey)
	{
		// Only null is checked here, unlike the ID and name, which the constructor checks for
		// emptiness.
		Check.isNotNull(dpKey, "dpKey");

		this.dpID = dpKey;
	}
}
