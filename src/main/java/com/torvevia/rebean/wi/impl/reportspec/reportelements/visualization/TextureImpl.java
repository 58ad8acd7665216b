package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture;

/**
 * Wrapper isn't needed, there is no model object for this class
 */
public class TextureImpl implements ITexture
{
	private TextureType type;
	
	/**
	 * New textures default to FIT.
	 */
	public TextureImpl()
	{
		type = TextureType.FIT;
	}
	
	public TextureType getTextureType() 
	{
		return this.type;
	}

	public void setTextureType(TextureType type) 
	{
		this.type = type;
	}

}
