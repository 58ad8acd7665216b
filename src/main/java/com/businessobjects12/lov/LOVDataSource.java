package com.businessobjects12.lov;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A list-of-values data source that keeps its ID, its enterprise URI and its LOV objects.
 */
public class LOVDataSource implements ILOVDataSource
{
	private final UUID id = UUID.randomUUID();
	private String enterpriseURI;
	private final List lovObjects = new ArrayList();

	public UUID getID()
	{
		return id;
	}

	public String getEnterpriseURI()
	{
		return enterpriseURI;
	}

	public void setEnterpriseURI(String uri)
	{
		enterpriseURI = uri;
	}

	public List getLOVObjects()
	{
		return lovObjects;
	}

	/**
	 * A data source with no LOV objects of its own: it only carries the enterprise URI where the
	 * list of values lives.
	 */
	public static class NullLOVDataSource extends LOVDataSource
	{
	}
}
