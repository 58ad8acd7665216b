/*
 * A drill element for the source of a drill, whose filter value is stored unchecked by the
 * constructor but must pass Check.isNotEmpty when changed later through setFilter.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillFromElement;
import com.torvevia.sdk.core.contract.Check;

public class DrillFromElement extends DrillElement implements IDrillFromElement
{
	private static final long serialVersionUID = 1L;

	public DrillFromElement(String objectID, String filterValue)
	{
		super(objectID); 

		this.value = filterValue;
	}

	//
	// MUTATORS
	//

	@Override
	public void setFilter(String value)
	{
		Check.isNotEmpty(value, "value");
		this.value = value;
	}
	
}
