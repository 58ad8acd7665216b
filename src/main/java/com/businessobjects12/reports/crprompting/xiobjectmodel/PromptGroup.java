/*
 * A prompt group whose prompts start as an empty Prompts list, so getPrompts is not null until
 * setPrompts is given null. setPrompts swaps in the given collection itself.
 */
package com.businessobjects12.reports.crprompting.xiobjectmodel;

public class PromptGroup implements IPromptGroup
{
	private String name;
	private String description;
	private String lovURI;
	private IPrompts prompts = new Prompts();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getLOVURI()
	{
		return lovURI;
	}

	public void setLOVURI(String lovURI)
	{
		this.lovURI = lovURI;
	}

	public IPrompts getPrompts()
	{
		return prompts;
	}

	public void setPrompts(IPrompts prompts)
	{
		this.prompts = prompts;
	}
}
