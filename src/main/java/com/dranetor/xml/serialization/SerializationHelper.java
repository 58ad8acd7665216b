package com.dranetor.xml.serialization;

import com.jalrolor.client.helper.XMLSerializationHelper;

import java.util.Properties;

/**
 * The attributes of a document element, as XMLSerializationHelper writes them.
 */
public class SerializationHelper
{
	private SerializationHelper() {
	}

	public static Properties getHeaderAttributes(String xsiType) {
		return XMLSerializationHelper.getHeaderAttributes(xsiType);
	}
}
