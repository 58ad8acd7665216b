/*
 * Builds a ServerConfiguration from a server settings document. The constructor moves the reader
 * to the first SERVER element. parse then reads in a fixed order: HOST, FONTS and ADMINPARAMS
 * inside SERVER, then VERSION inside an ABOUT element that must follow SERVER, then any SKINS,
 * LOCALES, CHARSETS and DATE_PATTERNS in the rest of the document. Font mappings are stored under
 * the PlatformType found in the context map under CTXKEY_PLATFORM, and parsing fails when that
 * platform ends up with none. The FONTS, ADMINPARAMS, LOCALES, CHARSETS and DATE_PATTERNS helpers
 * require their start tag on entry and their end tag on exit.
 */
package com.torvevia.rebean.wi.impl.xml.parser.settings;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlReaderState;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.engine.settings.AdminParams;
import com.torvevia.rebean.wi.impl.engine.settings.FontMappingImpl;
import com.torvevia.rebean.wi.impl.engine.settings.ServerConfiguration;
import com.torvevia.rebean.wi.impl.engine.settings.Skin;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.parser.AbstractXMLParser;
import com.torvevia.rebean.wi.impl.xml.struct.SettingsStruct;
import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.rebean.wi.model.engine.settings.ISkin;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.internal.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This parser reads the server settings document to retrieve:
 * <ul>
 * <li>FontMapping: mapping between the platform font names and the
 * Server internal font names.</li>
 * <li>Server hostname, admin parameters, version, skins, locales,
 * charsets and date patterns</li>
 * </ul>
 */
public final class SettingsParser extends AbstractXMLParser {

	/* Tag used for parsing the xml doc */
	private static final SettingsStruct TAGS = SettingsStruct.getInstance();
	/* Parsing context constants */
	public static final String CTXKEY_PLATFORM = "CTXKEY_PLATFORM";
	/* Logger */
	private static final ILogger LOGGER = LoggerFactory.getLogger(SettingsParser.class);

	/**
	 * The context is kept for parse, which looks up CTXKEY_PLATFORM in it; reading to the first
	 * SERVER start tag here is what lets parse require that tag at once.
	 */
	public SettingsParser(XmlReader reader, Map<String, Object> context) {
		initReader(reader, false);
		setContext(context);
		reader.readToStartElement(null, "SERVER");		
	}

	public ServerConfiguration parse() throws XmlException {
		// Read the entire document
		requireStartElement(TAGS.SERVER);
		// A missing entry gives a null platform, and the font mappings are then stored and checked
		// under null.
		PlatformType platform = (PlatformType) getContext().get(CTXKEY_PLATFORM);
		ServerConfiguration settings = new ServerConfiguration();
		XmlReaderState state = new XmlReaderState(this.getReader());
		// Walks the content of SERVER and acts only on start tags.
		while (state.next()) {
			if (this.getReader().getEventType() == XmlEventType.START_ELEMENT) {
				Object name = this.getReader().getName();
				// Element
				if (Cmp.equalsByReference(name, TAGS.HOST.getName())) {
					settings.setHostName(getAttrValue(TAGS.HOST_ATTR_NAME));
				} else if (Cmp.equalsByReference(name, TAGS.FONTS.getName())) {
					// Server font names are collected in the same order as the mappings, one per
					// mapping, so the two lists line up by index.
					List<IFontMapping> fontMappings = parseFontMappings();
					settings.setFontMapping(platform, fontMappings);
					
					List<String> serverFontNames = new ArrayList<String>();
					for (IFontMapping fontMapping: fontMappings) {
						serverFontNames.add(fontMapping.getServerName());										
					}
					settings.setServerFontNames(serverFontNames);					
				} else if (Cmp.equalsByReference(name, TAGS.ADMINPARAMS.getName())) {
					settings.setAdminParams(parseAdminParams());
				} else {
					// Any other child of SERVER is skipped as a whole.
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		// Runs after the whole SERVER element is read, so FONTS may sit anywhere in it; a missing
		// FONTS element, or one whose FONT entries all lack an attribute, ends parsing with an
		// XmlValidationException.
		if (settings.getFontMapping(platform) == null || 0 == settings.getFontMapping(platform).length) {
			LOGGER.log(Level.ERROR, "Missing FONTS element.");
			throw new XmlValidationException(Messages.getString("ServerSettings.missingFontsElem"), getReader(), null); //$NON-NLS-1$
		}
		requireEndElement(TAGS.SERVER);

		// About
		next();
		// Only one step is taken after the SERVER end tag, so ABOUT has to be the next node the
		// reader reports.
		requireStartElement(TAGS.ABOUT);
		state = new XmlReaderState(this.getReader());

		// Version & description
		while (state.next()) {
			if (this.getReader().getEventType() == XmlEventType.START_ELEMENT) {
				if (Cmp.equalsByReference(this.getReader().getName(), TAGS.VERSION.getName())) {
					settings.setServerVersion(getAttrValue(TAGS.VERSION_ATTR_VALUE));
					settings.setServerVersionDescription(getAttrValue(TAGS.VERSION_ATTR_DESCRIPTION));
				} else {
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		requireEndElement(TAGS.ABOUT);

		// Skins, locales, charsets and date patterns
		do {
			// The do-while starts from the ABOUT end tag and advances before testing hasNext;
			// since it walks node by node to the end of input, these four elements are found at
			// any depth after ABOUT.
			if (XmlEventType.START_ELEMENT == getReader().getEventType()) {
				if (Cmp.equalsByReference(getReader().getName(), TAGS.SKINS.getName())) {
					settings.setSkinList(parseSkinList());
				} else if (Cmp.equalsByReference(getReader().getName(), TAGS.LOCALES.getName())) {
					// Locales and charsets are merged into the maps already held by settings, so a
					// repeated id keeps the last display value.
					settings.getLocales().putAll(parseLocales());					
				} else if (Cmp.equalsByReference(getReader().getName(), TAGS.CHARSETS.getName())) {
					settings.getCharsets().putAll(parseCharsets());
				} else if (Cmp.equalsByReference(getReader().getName(), TAGS.DATE_PATTERNS.getName())) {
					settings.getDatePatterns().addAll(parseDatePatterns());
				}
			}
			next();
		} while (getReader().hasNext());
		return settings;
	}

	/**
	 * Parse only font mappings
	 * 
	 * @return a list of FontMapping objects, one for each font element.
	 */
	public List<IFontMapping> parseOnlyFonts() throws XmlException {
		// Entry point for callers that want only the font list: it moves forward to the next FONTS
		// start tag and involves no platform or other settings.
		readToStartElement(TAGS.FONTS);
		return parseFontMappings();
	}

	/**
	 * Parse the fonts element and its children
	 * 
	 * @return a list of FontMapping objects, one for each font element.
	 */
	protected List<IFontMapping> parseFontMappings() throws XmlException {
		requireStartElement(TAGS.FONTS);

		// Depth bounds the loop: once the reader's depth drops back to the FONTS level, the
		// children are done and the FONTS end tag is required.
		int minDepth = getReader().getDepth();
		next();

		List<IFontMapping> mappings = new ArrayList<IFontMapping>();
		while (getReader().hasNext() && getReader().getDepth() > minDepth) {
			if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
				// Compared with ==, so the reader must report the identical name instance held by
				// TAGS.
				if (getReader().getName() == TAGS.FONT.getName()) {
					IFontMapping fontMapping = parseFontMapping();
					// A mapping with a missing attribute comes back null and is dropped, so the
					// list can be shorter than the number of FONT elements.
					if (fontMapping != null) {
						mappings.add(fontMapping);
					}
				} else {
					// Unexpected children are only logged, not skipped, so the loop still descends
					// into them and a FONT nested inside one is parsed too.
					if (LOGGER.isEnabled(Level.WARN)) {
						LOGGER.log(Level.WARN, "Unexpected FONTLIST element: " + getReader().getName() + " at "
								+ getReader().getLocationDescription() + '.');
					}
				}
			}
			next();
		}
		requireEndElement(TAGS.FONTS);
		return mappings;
	}

	/**
	 * Parse the font element attributes
	 * 
	 * @return a FontMapping object, or null if an attribute is missing
	 */
	protected IFontMapping parseFontMapping() {
		FontMappingImpl fontMapping = new FontMappingImpl();

		// The FROM attribute supplies the server font name and the TO attribute the platform font
		// name; if either is missing, the whole FONT element is rejected.
		fontMapping.setServerName(getAttrValue(TAGS.FONT_ATTR_FROM));
		if (fontMapping.getServerName() == null) {
			if (LOGGER.isEnabled(Level.ERROR)) {
				LOGGER.log(Level.ERROR, "Missing MAPFROM attribute at " + getReader().getLocationDescription() + '.');
			}
			return null;
		}

		fontMapping.setPlatformName(getAttrValue(TAGS.FONT_ATTR_TO));
		if (fontMapping.getPlatformName() == null) {
			if (LOGGER.isEnabled(Level.ERROR)) {
				LOGGER.log(Level.ERROR, "Missing MAPTO attribute at " + getReader().getLocationDescription() + '.');
			}
			return null;
		}

		return fontMapping;
	}

	/**
	 * Parse the ADMINPARAMS element and its children
	 * 
	 * @return an AdminParams object
	 */
	protected AdminParams parseAdminParams() throws XmlException {
		requireStartElement(TAGS.ADMINPARAMS);
		AdminParams adminParams = new AdminParams();
		XmlReaderState state = new XmlReaderState(getReader());
		while(state.next()) {
			if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
				// Each ADMINPARAM is applied by name and declared type, and setValue logs names it
				// does not recognize.
				if (getReader().getName() == TAGS.ADMINPARAM.getName()) {
					String name = getAttrValue(TAGS.ADMINPARAM_ATTR_NAME);
					String value = getAttrValue(TAGS.ADMINPARAM_ATTR_VALUE);
					String type = getAttrValue(TAGS.ADMINPARAM_ATTR_TYPE);
					setValue(adminParams, name, value, type);
				} else {
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		requireEndElement(TAGS.ADMINPARAMS);
		return adminParams;
	}

	@Override
	protected void prepareNameTable(final IXmlNameTable table) {
		super.prepareNameTable(table);

		table.add(TAGS.SERVER.getName());
		table.add(TAGS.HOST.getName());
		table.add(TAGS.FONTS.getName());
		table.add(TAGS.FONT.getName());
		table.add(TAGS.ADMINPARAMS.getName());
		table.add(TAGS.ADMINPARAM.getName());
		table.add(TAGS.VERSION.getName());
		table.add(TAGS.ABOUT.getName());
		table.add(TAGS.SKINS.getName());
		table.add(TAGS.SKIN.getName());
		table.add(TAGS.PVAL.getName());
		table.add(TAGS.LOCALES.getName());
		table.add(TAGS.CHARSETS.getName());
	}

	private Map<String, String> parseLocales() throws XmlException {
		Map<String,String> locales = new HashMap<String,String>();
		// parse calls this with the reader already on the LOCALES start tag, which is then
		// required.
		readToStartElement(TAGS.LOCALES);
		requireStartElement(TAGS.LOCALES);
		XmlReaderState state = new XmlReaderState(getReader());
		while(state.next()) {
			if (XmlEventType.START_ELEMENT == getReader().getEventType()) {
				if (Cmp.equalsByReference(getReader().getName(), TAGS.LOCALE.getName())) {
					// The locale id is the key and the display text the value; a repeated id
					// overwrites the earlier entry.
					locales.put(getAttrValue(TAGS.LOCALE_ATTR_ID), getAttrValue(TAGS.LOCALE_ATTR_DISPLAY));
				} else {
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		requireEndElement(TAGS.LOCALES);
		return locales;
	}

	private Map<String, String> parseCharsets() throws XmlException {
		Map<String,String> charsets = new HashMap<String,String>();
		requireStartElement(TAGS.CHARSETS);
		XmlReaderState state = new XmlReaderState(getReader());
		while(state.next()) {
			if (XmlEventType.START_ELEMENT == getReader().getEventType()) {
				if (Cmp.equalsByReference(getReader().getName(), TAGS.CHARSET.getName())) {
					// Keyed by charset id like the locales, so a repeated id keeps the last
					// display text.
					charsets.put(getAttrValue(TAGS.CHARSET_ATTR_ID), getAttrValue(TAGS.CHARSET_ATTR_DISPLAY));
				} else {
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		requireEndElement(TAGS.CHARSETS);
		return charsets;		
	}

	private List<String> parseDatePatterns() throws XmlException {
		List<String> datePatterns = new ArrayList<String>();
		requireStartElement(TAGS.DATE_PATTERNS);
		XmlReaderState state = new XmlReaderState(getReader());
		while(state.next()) {
			if (XmlEventType.START_ELEMENT == getReader().getEventType()) {
				if (Cmp.equalsByReference(getReader().getName(), TAGS.PATTERN.getName())) {
					// Pattern names are kept in document order, duplicates included.
					datePatterns.add(getAttrValue(TAGS.PATTERN_ATTR_NAME));
				} else {
					XmlUtilities.skipUnknownElement(getReader(), LOGGER);
				}
			}
		}
		requireEndElement(TAGS.DATE_PATTERNS);
		return datePatterns;
	}

	/**
	 * Parse the skins element to get available skins
	 * 
	 * @throws XmlException
	 */
	protected final List<ISkin> parseSkinList() throws XmlException {
		// Called with the reader on the SKINS start tag; it walks forward to the matching SKINS
		// end tag, or to the end of input, returning the skins read so far in either case.
		List<ISkin> skinList = new ArrayList<ISkin>();
		// Read skins until the end of the skins element
		while (getReader().hasNext()) {

			if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
				// Create a new skin when a new skin tag appears
				if (Cmp.equalsByReference(getReader().getName(), TAGS.SKIN.getName())) {
					Skin skin = new Skin();
					skin.setName(getAttrValue(TAGS.SKIN_NAME));
					String skinKey = getAttrValue(TAGS.SKIN_KEY);
					List<SkinType> skinType = new ArrayList<SkinType>();
					if (!Strings.isEmpty(skinKey)) {
						// The key is split on commas without trimming, so a token counts only when
						// it equals a SkinType literal exactly; a padded or unknown token adds
						// nothing, and a repeated one adds its type twice.
						String[] skintypes = skinKey.split(",");//$NON-NLS-1$
						if (null != skintypes && 0 < skintypes.length) {
							for (final String type : skintypes) {
								if (EnumLiteral.toStr(SkinType.CELL).equals(type)) {
									skinType.add(SkinType.CELL);
								}
								if (EnumLiteral.toStr(SkinType.BLOCK).equals(type)) {
									skinType.add(SkinType.BLOCK);
								}
								if (EnumLiteral.toStr(SkinType.SECTION).equals(type)) {
									skinType.add(SkinType.SECTION);
								}
								if (EnumLiteral.toStr(SkinType.REPORT).equals(type)) {
									skinType.add(SkinType.REPORT);
								}
							}
						}
						// The type is set only when SKIN_KEY is non-empty; otherwise the skin
						// keeps the type it starts with.
						skin.setType(skinType);
					}

					// parseSkinProperties stops on this skin's end tag, so the next() below moves
					// past it.
					parseSkinProperties(skin);
					skinList.add(skin);
				}

			} else if (getReader().getEventType() == XmlEventType.END_ELEMENT) {
				if (Cmp.equalsByReference(getReader().getName(), TAGS.SKINS.getName())) {
					// end of skin list
					return skinList;
				}
			}
			next();
		}

		return skinList;
	}

	private void parseSkinProperties(Skin skin) {

		// Removes newlines, carriage returns and tabs but not spaces, so a value with a line break
		// and a tab between "a" and "b" becomes "ab".
		Pattern r = Pattern.compile("\\n|\r|\t");//$NON-NLS-1$

		while (getReader().hasNext()) {

			if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
				// Search for named property value elements
				if (getReader().getName() == TAGS.PVAL.getName()) {
					String xmlAttribute = getAttrValue(TAGS.PVAL_NAME);
					if (!Strings.isEmpty(xmlAttribute)) {
						// Steps from the PVAL start tag to its content to read the value as text;
						// a PVAL without a name attribute is ignored.
						next();
						String content = getReader().getText();
						if (!Strings.isEmpty(content)) {
							// Remove line returns, tab and the like
							Matcher m = r.matcher(content);
							content = m.replaceAll("");//$NON-NLS-1$
						}

						skin.setProperty(xmlAttribute, content);
					}
				}
			}

			if (getReader().getEventType() == XmlEventType.END_ELEMENT) {
				// Breaks without calling next, leaving the reader on the SKIN end tag for
				// parseSkinList.
				if (Cmp.equalsByReference(getReader().getName(), TAGS.SKIN.getName())) {
					// end of skin
					break;
				}
			}

			next();
		}

	}

	private void setValue(AdminParams adminParams, String name, String value, String type) {
		boolean set = false;
		// Only INT parameters and the BOOL parameter EnableListOfValuesCache are recognized; any
		// other name and type pair leaves set false and logs a warning.
		if ("INT".equals(type)) //$NON-NLS-1$
		{
			set = parseIntValue(adminParams, name, value);
		} else if ("BOOL".equals(type)) { //$NON-NLS-1$
			if ("EnableListOfValuesCache".equals(name)) { //$NON-NLS-1$
				// Anything but exactly "false" enables the cache, so "FALSE", "0" or a missing
				// value all give true.
				boolean enableListOfValuesCache = !"false".equals(value); //$NON-NLS-1$

				adminParams.setEnableListOfValuesCache(enableListOfValuesCache);
				set = true;
			}
		}

		if (!set && LOGGER.isEnabled(Level.WARN)) {
			LOGGER.log(Level.WARN, "Unknown ADMINPARAM name: " + name);
		}
	}

	private boolean parseIntValue(AdminParams adminParams, String name, String value) {
		int ivalue = 0;
		boolean set = false;
		try {
			// Integer.parseInt throws NumberFormatException for null or non-numeric text; that is
			// logged and leaves ivalue at 0.
			ivalue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			if (LOGGER.isEnabled(Level.ERROR)) {
				LOGGER.log(Level.ERROR, "Got invalid value for " + name + ": " + value, e);
			}
		}
		// Each of the three known names accepts only values above zero: "50" is stored, while "0",
		// "-3" or "abc" (which becomes 0) keep the current default and log it. set is true either
		// way, so setValue does not report the name as unknown.
		if ("MaxNbOfDocumentsPerInst".equals(name)) //$NON-NLS-1$
		{
			if (ivalue <= 0) {
				if (LOGGER.isEnabled(Level.ERROR)) {
					LOGGER.log(Level.ERROR, "Got invalid value for MaxNbOfDocumentsPerInst: "
							+ value + " (would become " + ivalue + " as an int), reverting to default: " + adminParams.getMaxNbOfDocumentsPerInst());
				}
			} else {
				adminParams.setMaxNbOfDocumentsPerInst(ivalue);
			}
			set = true;
		} else if ("CustomSortMaxSize".equals(name)) { //$NON-NLS-1$
			if (ivalue <= 0) {
				if (LOGGER.isEnabled(Level.ERROR)) {
					LOGGER.log(Level.ERROR, "Got invalid value for CustomSortMaxSize: "
							+ value + " (would become " + ivalue + " as an int), reverting to default: " + adminParams.getCustomSortMaxSize());
				}
			} else {
				adminParams.setCustomSortMaxSize(ivalue);
			}
			set = true;
		} else if ("ListOfValuesBatchSize".equals(name)) { //$NON-NLS-1$
			if (ivalue <= 0) {
				if (LOGGER.isEnabled(Level.ERROR)) {
					LOGGER.log(Level.ERROR, "Got invalid value for ListOfValuesBatchSize: "
							+ value + " (would become " + ivalue + " as an int), reverting to default: " + adminParams.getListOfValuesBatchSize());
				}
			} else {
				adminParams.setListOfValuesBatchSize(ivalue);
			}
			set = true;
		}
		// False only for names outside the three known ones, which makes setValue log them as
		// unknown.
		return set;
	}

}
