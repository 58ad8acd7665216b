/*
 * Keeps an ordered in-memory list of drill elements whose kind is fixed at construction: a true
 * flag makes add() create WIDrillFromElement items, and a false flag creates WIDrillToElement
 * items. Callers add an empty element and then set its fields. Lookup and removal match on object
 * ID, so the ID must be set before an element can be found or removed.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.wi.DrillElement;
import com.torvevia.rebean.wi.DrillElements;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents collection of drill elements
 */
public class WIDrillElements implements DrillElements, Serializable {

	/**
	 * unique serial number
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Insertion order is kept, and getItem(int) indexes this list directly.
	 */
	private List<DrillElement> drillElements = new ArrayList<DrillElement>();
	
	/**
	 * Chooses the element type that add() creates; WIDrillPath builds one true and one false
	 * collection.
	 */
	private boolean isFrom = false;
	
	/**
	 * WIDrillElements constructor: 
	 * create instance of drill elements
	 * @param isFrom true indicates from drill element
	 */
	public WIDrillElements(boolean isFrom) {
		this.isFrom = isFrom;
	}
	
	/**
	 * adds a drill from or drill to element (depending on isFrom) to the collection
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public final DrillElement add() {
		DrillElement drillElement;
		if (isFrom) {
			drillElement = new WIDrillFromElement();	
		} else {
			drillElement = new WIDrillToElement();
		}		
		drillElements.add(drillElement);
		return drillElement;
	}

	@Override
	public int getCount() {
		return drillElements.size();
	}

	@Override
	public final DrillElement getItem(int index) {
		return this.drillElements.get(index);
	}

	/**
	 * Returns the first element with an equal object ID; an empty ID fails the check, and no match
	 * throws IllegalArgumentException.
	 */
	@Override
	public final DrillElement getItem(String objectID) {

		Check.isNotEmpty(objectID, "objectID");
		for (DrillElement drillElement : this.drillElements) {
			if (objectID.equals(drillElement.getObjectID())) {
				return drillElement;
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "objectID" });

	}

	@Override
	public void remove(DrillElement elm) {
		Check.isNotNull(elm, "elm");
		DrillElement drillElement;
		
		for(int i=0; i <this.drillElements.size(); i++) {
			drillElement = this.drillElements.get(i);
			// Compares by elm's object ID, so elm need not be the stored instance; only the first
			// match is removed.
			if (elm.getObjectID().equals(drillElement.getObjectID())) {
				this.drillElements.remove(i);
				return;
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "name" });
	}

	@Override
	public void removeAll() {
		this.drillElements.clear();
	}	
	
}
