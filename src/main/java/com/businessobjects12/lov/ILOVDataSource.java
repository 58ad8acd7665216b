package com.businessobjects12.lov;

import java.util.List;
import java.util.UUID;

/**
 * A source of list-of-values objects, known by its ID or by an enterprise URI.
 */
public interface ILOVDataSource
{
	UUID getID();

	String getEnterpriseURI();

	void setEnterpriseURI(String uri);

	List getLOVObjects();
}
