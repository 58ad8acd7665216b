package com.dranetor.client.helper;

import java.util.Properties;

/**
 * The document element attributes of the SDK objects, as com.jalrolor.client.helper's
 * XMLSerializationHelper writes them.
 */
public class XMLSerializationHelper
{
	private XMLSerializationHelper()
	{
	}

	public static Properties getHeaderAttributes(String xsiType)
	{
		return com.jalrolor.client.helper.XMLSerializationHelper.getHeaderAttributes(xsiType);
	}
}
