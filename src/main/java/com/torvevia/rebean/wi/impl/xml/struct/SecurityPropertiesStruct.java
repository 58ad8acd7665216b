/*
 * Describes the SECURITY_PROPERTIES element tree as one shared object: a root tag with PROPERTY
 * children that carry NAME and VALUE attributes. Callers reach it only through getInstance, since
 * the constructor is private.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * <p>
 * Structure of the SECURITY_PROPERTIES XML tag
 * </p>
 */
public class SecurityPropertiesStruct extends AbstractStruct {
	/** <SECURITY_PROPERTIES> */
	public final XmlTag SECURITY_PROPERTIES = createRootTag("SECURITY_PROPERTIES");
	/** <PROPERTY> */
	public final XmlTag PROPERTY = createTag(SECURITY_PROPERTIES, "PROPERTY");
	/** <PROPERTY NAME="..."> */
	public final XmlAttr PROPERTY_NAME = createAttr(PROPERTY, "NAME");
	/** <PROPERTY VALUE="..."> */
	public final XmlAttr PROPERTY_VALUE = createAttr(PROPERTY, "VALUE");
	/**
	 * Created when the class initializes; the instance fields above are still set before this
	 * reference is assigned, because their initializers run inside the constructor call.
	 */
	private static SecurityPropertiesStruct instance = new SecurityPropertiesStruct();




    private SecurityPropertiesStruct()
    {
        super();
    }




	/**
	 * Every call returns the same object built at class initialization.
	 */
	public static SecurityPropertiesStruct getInstance() {
		return instance;
	}
}
