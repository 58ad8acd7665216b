package com.dranetor.xml.serialization;

import java.util.ResourceBundle;

import org.xml.sax.Attributes;

/**
 * Creates the object of an element from its attributes: xsi:type names its class (see
 * XMLConverter), id registers the object in the context, and content-id makes the element stand
 * for an object read earlier, which is then returned instead of a new one.
 */
public class ClassFactory
{
	private static final ThreadLocal<ResourceBundle> s_classMapping = new ThreadLocal<ResourceBundle>();

	private ClassFactory() {
	}

	/**
	 * The class mapping that the parse on this thread uses.
	 */
	static void setClassMapping(ResourceBundle classMapping) {
		s_classMapping.set(classMapping);
	}

	/**
	 * @param bLoaded set to false when the element refers to an earlier object, which is then
	 * complete already
	 * @return the new object, or null when the element names no type or an unknown one
	 */
	public static Object createObject(Attributes attrs, XMLSerializationContext ctxt, boolean[] bLoaded) {
		if (attrs == null)
			return null;
		String contentID = attrs.getValue("content-id");
		if (contentID != null) {
			if (bLoaded != null && bLoaded.length > 0)
				bLoaded[0] = false;
			Object earlier = ctxt.getObject(XMLConverter.getInt(contentID));
			String id = attrs.getValue("id");
			if (earlier != null && id != null)
				ctxt.setObject(XMLConverter.getInt(id), earlier);
			return earlier;
		}
		String xsiType = attrs.getValue("xsi:type");
		if (xsiType == null)
			return null;
		String className = XMLConverter.getClassNameFromXML(xsiType, s_classMapping.get());
		if (className == null)
			return null;
		Object obj;
		try {
			obj = Class.forName(className, true, ClassFactory.class.getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot create " + className + " for " + xsiType, e);
		}
		String id = attrs.getValue("id");
		if (id != null)
			ctxt.setObject(XMLConverter.getInt(id), obj);
		if (bLoaded != null && bLoaded.length > 0)
			bLoaded[0] = true;
		return obj;
	}
}
