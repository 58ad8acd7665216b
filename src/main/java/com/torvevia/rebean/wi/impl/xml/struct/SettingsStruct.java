/*
 * Names the tags and attributes of SETTINGS data: server and host, font mappings, admin
 * parameters, version information, skins, locales, charsets and date patterns. Unlike the other
 * structs here, it creates no root tag; most tags are made with a null parent, and only PVAL,
 * LOCALE, CHARSET and PATTERN are attached, under SKIN, LOCALES, CHARSETS and DATE_PATTERNS. Each
 * attribute is attached to a tag field declared before it, so field order matters: a tag must be
 * initialized before any createAttr or createTag call that names it. The single object is reached
 * through getInstance.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * <p>
 * Structure of some <SETTINGS> XML tags
 * </p>
 */
public class SettingsStruct extends AbstractStruct
{
	/** <SERVER> */
	public final XmlTag SERVER = createTag(null, "SERVER");

	/** <HOST> */
	public final XmlTag HOST = createTag(null, "HOST");

	/** <HOST NAME="..."> */
	public final XmlAttr HOST_ATTR_NAME = createAttr(HOST, "NAME");

	/** <FONTS> */
	public final XmlTag FONTS = createTag(null, "FONTS");

	/** <FONT> */
	public final XmlTag FONT = createTag(null, "FONT");

	/** <FONT MAPFROM="..."> */
	public final XmlAttr FONT_ATTR_FROM = createAttr(FONT, "MAPFROM");

	/** <FONT MAPTO="..."> */
	public final XmlAttr FONT_ATTR_TO = createAttr(FONT, "MAPTO");

	/** <ADMINPARAMS> */
	public final XmlTag ADMINPARAMS = createTag(null, "ADMINPARAMS");

	/** <ADMINPARAM> */
	public final XmlTag ADMINPARAM = createTag(null, "ADMINPARAM");

	/** <ADMINPARAM NAME="..."> */
	public final XmlAttr ADMINPARAM_ATTR_NAME = createAttr(ADMINPARAM, "NAME");

	/** <ADMINPARAM VALUE="..."> */
	public final XmlAttr ADMINPARAM_ATTR_VALUE = createAttr(ADMINPARAM, "VALUE");

	/** <ADMINPARAM VALTYPE="..."> */
	public final XmlAttr ADMINPARAM_ATTR_TYPE = createAttr(ADMINPARAM, "VALTYPE");

	/** <ABOUT> */
	public final XmlTag ABOUT = createTag(null, "ABOUT");

	/** <VERSION> */
	public final XmlTag VERSION = createTag(null, "VERSION");

	/** <VERSION VALUE="..."> */
	public final XmlAttr VERSION_ATTR_VALUE = createAttr(VERSION, "VALUE");

	/** <VERSION DESCRIPTION="..."> */
	public final XmlAttr VERSION_ATTR_DESCRIPTION = createAttr(VERSION, "DESCRIPTION");

	/** <SKINS> */
	public final XmlTag SKINS = createTag(null, "SKINS");

	/** <SKIN> */
	public final XmlTag SKIN = createTag(null, "SKIN");

	/** <SKIN NAME="..."> */
	public final XmlAttr SKIN_NAME = createAttr(SKIN, "NAME");

	/** <SKIN KEY="..."> */
	public final XmlAttr SKIN_KEY = createAttr(SKIN, "KEY");

	/** <PVAL> */
	public final XmlTag PVAL = createTag(SKIN, "PVAL");

	/** <PVAL NAME="..."> */
	public final XmlAttr PVAL_NAME = createAttr(PVAL, "NAME");

	/** <LOCALES> */
	public final XmlTag LOCALES = createTag(null, "LOCALES");

	/** <LOCALE> */
	public final XmlTag LOCALE = createTag(LOCALES, "LOCALE");

	/** <LOCALE ID="..."> */
	public final XmlAttr LOCALE_ATTR_ID = createAttr(LOCALE, "ID");

	/** <LOCALE DISPLAY="..."> */
	public final XmlAttr LOCALE_ATTR_DISPLAY = createAttr(LOCALE, "DISPLAY");

	/** <CHARSETS> */
	public final XmlTag CHARSETS = createTag(null, "CHARSETS");

	/** <CHARSET> */
	public final XmlTag CHARSET = createTag(CHARSETS, "CHARSET");

	/** <CHARSET ID="..."> */
	public final XmlAttr CHARSET_ATTR_ID = createAttr(CHARSET, "ID");

	/** <CHARSET DISPLAY="..."> */
	public final XmlAttr CHARSET_ATTR_DISPLAY = createAttr(CHARSET, "DISPLAY");

	/** <DATE_PATTERNS> */
	public final XmlTag DATE_PATTERNS = createTag(null, "DATE_PATTERNS");

	/** <PATTERN> */
	public final XmlTag PATTERN = createTag(DATE_PATTERNS, "PATTERN");

	/** <PATTERN NAME="..."> */
	public final XmlAttr PATTERN_ATTR_NAME = createAttr(PATTERN, "NAME");

    /**
     * Private, so the instance field below is the only object; every tag and attribute is built
     * during this one construction.
     */
    private SettingsStruct()
    {
        super();
    }


	/**
	 * Initialized when the class is first used; the instance field initializers run as part of
	 * this constructor call, so all fields are set before getInstance can return it.
	 */
	private static SettingsStruct instance = new SettingsStruct();

	/**
	 * Returns the shared object on every call; its fields are final, so each caller sees the same
	 * tag objects.
	 */
	public static SettingsStruct getInstance() {
		return instance;
	}
}
