/*
 * Defines the SECUREDCOMMANDS element tree once and shares it: a root tag whose COMMAND children
 * carry NAME and STATE attributes. Field initializers run in declaration order, so each tag exists
 * before the attributes and children built on it.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * <p>
 * Structure of the SECUREDCOMMANDS XML tag
 * <p>
 */
public class SecuredCommandsStruct extends AbstractStruct
{
    /** <SECUREDCOMMANDS> */
    public final XmlTag SECUREDCOMMANDS = createRootTag("SECUREDCOMMANDS");

    /** <COMMAND> */
    public final XmlTag COMMAND = createTag(SECUREDCOMMANDS, "COMMAND");

    /** <COMMAND NAME="..."/> */
    public final XmlAttr COMMAND_NAME = createAttr(COMMAND, "NAME");

    /** <COMMAND STATE="..."/> */
    public final XmlAttr COMMAND_STATE = createAttr(COMMAND, "STATE");




    /**
     * Private, so the static instance below is the only object of this class.
     */
    private SecuredCommandsStruct()
    {
        super();
    }




    private static SecuredCommandsStruct instance = new SecuredCommandsStruct();




    /**
     * Hands back that same object on every call, so all callers share its tag and attribute
     * objects.
     */
    public static SecuredCommandsStruct getInstance()
    {
        return instance;
    }
}
