package com.businessobjects12.reports.crprompting.xiobjectmodel;

/**
 * A named group of prompts and the URI of the list of values they share.
 */
public interface IPromptGroup
{
	String getName();

	void setName(String name);

	void setDescription(String description);

	String getLOVURI();

	void setLOVURI(String lovURI);

	IPrompts getPrompts();

	void setPrompts(IPrompts prompts);
}
