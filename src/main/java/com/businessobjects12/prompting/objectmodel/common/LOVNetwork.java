/*
 * Joins a named list-of-values data source to the prompts that use it, under a random id drawn
 * once per network. The constructor copies the prompts out of the given IPrompts, so later changes
 * to that collection do not reach the network. getHierarchicalPrompts returns the network's own
 * list.
 */
package com.businessobjects12.prompting.objectmodel.common;

import com.businessobjects12.lov.ILOVDataSource;
import com.businessobjects12.reports.crprompting.xiobjectmodel.IPrompts;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LOVNetwork implements ILOVNetwork
{
	private final UUID id = UUID.randomUUID();
	private final String name;
	private final ILOVDataSource dataSource;
	private final List<IPrompt> prompts = new ArrayList<IPrompt>();
	private final String description;

	public LOVNetwork(String name, ILOVDataSource dataSource, IPrompts prompts, String description)
	{
		this.name = name;
		this.dataSource = dataSource;
		for (int i = 0; i < prompts.size(); i++)
		{
			this.prompts.add(prompts.get(i));
		}
		this.description = description;
	}

	public UUID getID()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public ILOVDataSource getLOVDataSource()
	{
		return dataSource;
	}

	public List<IPrompt> getHierarchicalPrompts()
	{
		return prompts;
	}

	/**
	 * A linear scan that returns the first prompt whose UUID equals the one given, or null when
	 * none does.
	 */
	public IPrompt getPrompt(UUID id)
	{
		for (IPrompt prompt : prompts)
		{
			if (prompt.getUUID().equals(id))
			{
				return prompt;
			}
		}
		return null;
	}
}
