/*
 * Holds the current report locale and the UI language, along with tables of language names and
 * codes. setLocale maps any Chinese locale to traditional or simplified Chinese. It calls the
 * subclass hook setUILanguageTo only when the resulting locale string differs from the last one
 * applied. Static helpers parse "lang_COUNTRY_VARIANT" strings into Locale objects and expand %1
 * to %9 placeholders. The protected getters read bundle entries, strip one leading dot, and fall
 * back to the key when an entry is missing.
 */
package com.torvevia.priterio.viewer.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class LocalizedStrings
{

    protected LocalizedStrings()
    {
    }

    public static final String 
        englishName = "English",
        czechName = "Czech",
        dutchName = "Dutch",
        frenchName = "French",
        germanName = "German",
        hungarianName = "Hungarian",
        italianName = "Italian",
        japaneseName = "Japanese",
        koreanName = "Korean",
        polishName = "Polish",
        portugueseName = "Portuguese",
        russianName = "Russian",
        spanishName = "Spanish",
        swedishName = "Swedish",
        chineseName = "Chinese",
        simplifiedChineseName = "Simplified Chinese",
        traditionalChineseName = "Traditional Chinese",
        hongKongChineseName = "Hong Kong Chinese",
        macauChineseName = "Macau Chinese",
        malaysianChineseName = "Malaysian Chinese",
        pseudoLocName = "Pseudo-Loc";

    /* country codes for chinese locales
       China -CN, Taiwan - TW, Hongkong - HK, Macau - MO, Malaysia - MY
     */
    private static final String chinaCode = "CN";
    /**
     * In setLocale, these countries select traditional Chinese; any other Chinese country selects
     * simplified Chinese.
     */
    private static final String taiwanCode = "TW";
    private static final String hongKongCode = "HK";
    private static final String macauCode = "MO";
    private static final String malaysiaCode = "MY";

    public static final String
        englishCode = "en",
        czechCode = "cs",
        dutchCode = "nl",
        frenchCode = "fr",
        germanCode = "de",
        hungarianCode = "hu",
        italianCode = "it",
        japaneseCode = "ja",
        koreanCode = "ko",
        polishCode = "pl",
        portugueseCode = "pt",
        russianCode = "ru",
        spanishCode = "es",
        swedishCode = "sv",
        chineseCode = "zh",
        simplifiedChineseCode = "zh_CN",
        traditionalChineseCode = "zh_TW",
        hongKongChineseCode = "zh_HK",
        macauChineseCode = "zh_MO",
        malaysianChineseCode = "zh_MY",
        pseudoLocCode = "xx";

    /**
     * Index-aligned with languageCodes: both arrays hold the same 20 languages in the same order,
     * so languageNames[i] names languageCodes[i].
     */
    public static final String[] languageNames =
	{
	    englishName,
	    czechName,
	    dutchName,
	    frenchName,
	    germanName,
	    hungarianName,
	    italianName,
	    japaneseName,
	    koreanName,
	    polishName,
	    portugueseName,
	    russianName,
	    spanishName,
	    swedishName,
	    chineseName,
	    simplifiedChineseName,
	    traditionalChineseName,
	    hongKongChineseName,
	    macauChineseName,
	    malaysianChineseName,
	};

    public static final String[] languageCodes =
	{
	    englishCode,
	    czechCode,
	    dutchCode,
	    frenchCode,
	    germanCode,
	    hungarianCode,
	    italianCode,
	    japaneseCode,
	    koreanCode,
	    polishCode,
	    portugueseCode,
	    russianCode,
	    spanishCode,
	    swedishCode,
	    chineseCode,
	    simplifiedChineseCode,
	    traditionalChineseCode,
	    hongKongChineseCode,
	    macauChineseCode,
	    malaysianChineseCode,
	};

    public static final Locale
	czechLocale      = new Locale(czechCode, ""),
	dutchLocale      = new Locale(dutchCode, ""),
	hungarianLocale  = new Locale(hungarianCode, ""),
	polishLocale     = new Locale(polishCode, ""),
	portugueseLocale = new Locale(portugueseCode, ""),
	russianLocale    = new Locale(russianCode, ""),
	spanishLocale    = new Locale(spanishCode, ""),
	swedishLocale    = new Locale(swedishCode, ""),
	pseudoLocLocale = new Locale(pseudoLocCode,"");

    private Locale reportLocale = Locale.ENGLISH;
    /**
     * Starts as "en", so a first setLocale(Locale.ENGLISH) matches and never calls
     * setUILanguageTo.
     */
    private String uiLanguage = englishCode;

    public Locale getReportLocale()
    {
	return reportLocale;
    }

    public String getUILanguage()
    {
	return uiLanguage;
    }

    public static Locale toLocale(String localeString)
    {
	// For "zh_tw_var", the language is lowercased and cut at the first '_' to give "zh". The
	// country is the uppercased text between the first and second '_', giving "TW". The variant is
	// everything after the second '_', giving "VAR".
	return new Locale(getLanguage(localeString),
			  getCountry(localeString),
			  getVariant(localeString));
    }

    private static String getLanguage(String localeString)
    {
	String language = localeString.toLowerCase(Locale.ENGLISH);
	int i = language.indexOf('_');
	if (i >= 0) {
	    language = language.substring(0, i);
	}
	return language;
    }

    private static String getCountry(String localeString)
    {
	int i = localeString.indexOf('_');
	if (i < 0) {
	    return "";
	}
	String country = localeString.substring(i + 1).toUpperCase(Locale.ENGLISH);
	i = country.indexOf('_');
	if (i >= 0) {
	    country = country.substring(0, i);
	}
	return country;
    }

    private static String getVariant(String localeString)
    {
	int i = localeString.indexOf('_');
	if (i < 0) {
	    return "";
	}
	i = localeString.indexOf('_', i + 1);
	if (i < 0) {
	    return "";
	}
	// The variant keeps any further underscores and is uppercased, so "en_us_a_b" gives "A_B".
	return localeString.substring(i + 1).toUpperCase(Locale.ENGLISH);
    }

    public void setLocale(Locale locale)
    {
        // reportLocale keeps the caller's locale, even when the UI locale is remapped below.
        reportLocale = locale;
        // For example, zh_HK maps to Locale.TRADITIONAL_CHINESE (zh_TW), while zh_CN, a bare "zh",
        // or any other country maps to Locale.SIMPLIFIED_CHINESE (zh_CN).
        if (locale.getLanguage().equals("zh")) {
             // new Locale("zh", "TW", "")
            if (locale.getCountry().equals(taiwanCode) || locale.getCountry().equals(hongKongCode)
               || locale.getCountry().equals(macauCode) || locale.getCountry().equals(malaysiaCode))
            {
               locale = Locale.TRADITIONAL_CHINESE;
            }
            else // default will be for simplified
            { // new Locale("zh", "CN", "XX") , new Locale("zh","QA","")
               locale=Locale.SIMPLIFIED_CHINESE;
            }
        }

	String localeString = locale.toString();
	// Comparison uses the full locale string, so switching from "en" to "en_US" does call the
	// hook.
	if (!(localeString.equals(uiLanguage))) {
	    setUILanguageTo(locale);
	    // uiLanguage is recorded only after the hook returns, so if the hook throws, the old value
	    // remains.
	    uiLanguage = localeString;
	}
    }

    protected abstract void setUILanguageTo(Locale locale);

    protected String getString(ResourceBundle bundle, String key)
    {
	try {
	    String s = bundle.getString(key);
	    // Only one leading dot is removed: ". Total" gives " Total" and "..x" gives ".x". A
	    // missing key returns the key itself.
	    if (s.startsWith(".")) {
		s = s.substring(1);
	    }
	    return s;
	} catch (MissingResourceException mre) {
	    return key;
	}
    }

    protected String[] getStrings(ResourceBundle bundle, String key)
    {
	List<String> strings = new ArrayList<String>();
	int i = 0;

	try {
	    for (;;) {
		// Reads key_0, key_1 and so on until a key is missing or the ".." end marker appears. For
		// example, "a_0"="x", "a_1"=".y", "a_2"=".." gives {"x","y"}. A missing key_0 gives an
		// empty array.
		String s = bundle.getString(key + "_" + i++);
		if (s.equals("..")) {
		    break;
		}
		if (s.startsWith(".")) {
		    s = s.substring(1);
		}
		strings.add(s);
	    }
	} catch (MissingResourceException mre) {}

	return strings.toArray(new String[strings.size()]);
    }

    public static String expand(String format, String[] args)
    {
	// "%1 of %2" with {"3","10"} gives "3 of 10". "%%" gives "%". A placeholder beyond the args,
	// such as "%3" with two args, is dropped. "%x" is kept as typed. A lone trailing '%' is
	// dropped, because the loop ends while perCentSeen is still set. Null args removes every digit
	// placeholder.
	int nArgs = 0;
	if (args != null) {
	    nArgs = args.length;
	}

	StringBuffer result = new StringBuffer();
	boolean perCentSeen = false;
	int nChars = format.length();
	for (int i = 0; i < nChars; i++) {
	    char c = format.charAt(i);
	    if (perCentSeen) {
		perCentSeen = false;
		switch (c) {
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		    // Maps '1' to '9' onto indexes 0 to 8; "%0" is not a placeholder and falls to the
		    // default case.
		    int argN = c - '1';
		    if (argN < nArgs) {
		assert(args != null);
			result.append(args[argN]);
		    }
		    break;
		case '%':
		    result.append('%');
		    break;
		default:
		    result.append('%').append(c);
		    break;
		}
	    } else {
		if (c == '%') {
		    perCentSeen = true;
		} else {
		    result.append(c);
		}
	    }
	}
	return result.toString();
    }

}
