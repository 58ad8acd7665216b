package com.businessobjects12.prompting.objectmodel.common;

import com.businessobjects12.lov.ILOVDataSource;

import java.util.List;
import java.util.UUID;

/**
 * A named set of prompts that share one list-of-values data source; the prompts are ordered from
 * the top of the hierarchy down.
 */
public interface ILOVNetwork
{
	/**
	 * The network's own id, under which a report keeps it.
	 */
	UUID getID();

	String getName();

	String getDescription();

	ILOVDataSource getLOVDataSource();

	List<IPrompt> getHierarchicalPrompts();

	/**
	 * The prompt with this UUID, or null when the network holds none.
	 */
	IPrompt getPrompt(UUID id);
}
