package com.torvevia.rebean.wi.toolbox.impl.defaultconfig;

import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;

import java.io.Serializable;

/**
 * A WebI skin - an image with a name
 */
public final class WISkin implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ImageDisplayMode displayMode;

	private final String url;

	private final String name;

	/**
	 * The reader must be positioned on a SKIN start element. Throws XmlException when NAME or TYPE
	 * is missing, or when the text content is empty or whitespace only.
	 */
	WISkin(XmlReader reader) throws XmlException
	{
		// Read the SKIN node attributes, then its text content as the URL

		reader.require(XmlEventType.START_ELEMENT, null, "SKIN");

		name = reader.getAttributeValue("NAME");
		if (name == null)
			throw new XmlException("SKIN missing NAME attribute.", reader, null);

		final String mode = reader.getAttributeValue("TYPE");
		if (mode == null)
			throw new XmlException("SKIN missing TYPE attribute.", reader, null);

		// Any TYPE value other than the five listed falls back to TILE, the same as "tile".
		// "default" maps to NORMAL.
		if (mode.equals("tile"))
			displayMode = ImageDisplayMode.TILE;
		else if (mode.equals("stretch"))
			displayMode = ImageDisplayMode.STRETCH;
		else if (mode.equals("default"))
			displayMode = ImageDisplayMode.NORMAL;
		else if (mode.equals("htile"))
			displayMode = ImageDisplayMode.HORIZONTAL_TILE;
		else if (mode.equals("vtile"))
			displayMode = ImageDisplayMode.VERTICAL_TILE;
		else
			displayMode = ImageDisplayMode.TILE;

		// Steps past the start tag so that readText sees the element's content.
		reader.next();
		final String sUrl = reader.readText().trim();
		if (sUrl.length() == 0)
			throw new XmlException("No url in contents of SKIN.", reader, null);
		url = sUrl;
	}

	/**
	 * Gets the skin display mode used when drawing the image.
	 * 
	 * @return The skin display mode to apply to the image.
	 */
	public ImageDisplayMode getDisplayMode()
	{
		return displayMode;
	}

	/**
	 * Gets the name of this skin.
	 * 
	 * @return A name that identifies this skin.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets the URL of the image of this skin.
	 * 
	 * @return A URL to the image.
	 */
	public String getUrl()
	{
		return url;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		// Equality and hashCode use only the URL. Two skins with different names or modes but the
		// same image are equal.
		if (!(o instanceof WISkin)) return false;
		WISkin skin = (WISkin) o;
		return skin.getUrl().equals(this.getUrl());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return this.getUrl().hashCode();
	}
}
