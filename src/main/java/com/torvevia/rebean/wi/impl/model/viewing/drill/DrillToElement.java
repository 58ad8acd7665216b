/*
 * A drill element for the target of a drill, tied to a hierarchy whose ID must pass
 * Check.isNotEmpty both when constructed and when changed through setHierarchyID.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillToElement;
import com.torvevia.sdk.core.contract.Check;

public class DrillToElement extends DrillElement implements IDrillToElement
{
	private static final long serialVersionUID = 1L;

	public DrillToElement(String objectID, String hierarchyID)  
	{
		super(objectID); 
		
		Check.isNotEmpty(hierarchyID, "hierarchyID");
		
		this.hierarchyID = hierarchyID;
	}

	public void setHierarchyID(String hierarchyID)
	{
		Check.isNotEmpty(hierarchyID, "hierarchyID");
		
		this.hierarchyID = hierarchyID;
	}

	public final String getHierarchyID()
	{
		return this.hierarchyID;
	}
}
