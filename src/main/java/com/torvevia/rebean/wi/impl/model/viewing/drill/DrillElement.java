/*
 * Describes one object in a drill: a required non-empty ID, plus caption, qualification, filter
 * value, description, data source object ID, hierarchy ID and flags telling whether it is
 * ambiguous, in the query or in scope. The full constructor checks ID, caption and qualification;
 * the ID-only constructor leaves everything else unset, and subclasses fill value or hierarchyID
 * through the protected fields. The copy constructor duplicates every field of another element,
 * and the setters change single fields afterwards.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.impl.xml.DrillObjectQualification;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

public class DrillElement implements IDrillElement, Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private String dsId;
	private String caption;
	/**
	 * Protected so DrillFromElement can store its filter here without going through setFilter.
	 */
	protected String value;
	private String description;
	
	protected String hierarchyID;

	private DrillObjectQualification qualif;

	private boolean isQueryFilter;
	private boolean isInscope;
	private boolean isAmbiguous;

	public DrillElement(String objectID, String caption, DrillObjectQualification qualif)  
	{
		Check.isNotNull(objectID, "id");
		Check.isNotEmpty(objectID, "id");
		Check.isNotNull(caption, "caption");
		Check.isNotNull(qualif, "qualif");
		this.id = objectID;
		this.caption = caption;
		this.qualif = qualif;
	}

	public DrillElement(String objectID)  
	{
		Check.isNotEmpty(objectID, "objectID");
		this.id = objectID;
	}
	
	//copy constructor
	public DrillElement(IDrillElement de)
	{
		Check.isNotNull(de, "de");
		copy(de);
	}

	private void copy(IDrillElement element) {

		// The argument must be a DrillElement instance, as the cast reads its private fields
		// directly; any other IDrillElement implementation raises ClassCastException.
		DrillElement de = (DrillElement) element;
		id = de.id;
		value = de.value;
		dsId = de.dsId;
		caption = de.caption;
		description = de.description;
		hierarchyID = de.hierarchyID;
		qualif = de.qualif;
		isQueryFilter = de.isQueryFilter;
		isInscope = de.isInscope;
		isAmbiguous = de.isAmbiguous;
	}
	
	public final String getID()
	{
		return this.id;
	}

	public final String getName()
	{
		return this.caption;
	}

	public String getFilter()
	{
		return this.value;
	}
	
	public String getDescription()
	{
		return this.description;
	}

	public final DrillObjectQualification getQualification()
	{
		return this.qualif;
	}

	public final boolean isAmbiguous()
	{
		return isAmbiguous;
	}

	public final boolean isInQuery()
	{
		return isQueryFilter;
	}

	public final boolean isInScope()
	{
		return isInscope;
	}

	public void setID(String id)
	{
		Check.isNotEmpty(id, "id");
		
		this.id = id;
	}

	/**
	 * Accepts any value here, unlike the DrillFromElement override, which checks it with
	 * Check.isNotEmpty.
	 */
	public void setFilter(String value)
	{
		this.value = value;
	}

	public void setQueryFilter(boolean isQueryFilter)
	{
		this.isQueryFilter = isQueryFilter;
	}

	public void setInScope(boolean isInScope)
	{
		this.isInscope = isInScope;
	}
	
	public void setAmbiguous(boolean isAmbiguous)
	{
		this.isAmbiguous = isAmbiguous;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public final String getDataSourceObjectID()
	{
		return this.dsId;
	}
	
	public void setDataSourceObjectID(String dsKey)
	{
		this.dsId = dsKey;
	}
}
