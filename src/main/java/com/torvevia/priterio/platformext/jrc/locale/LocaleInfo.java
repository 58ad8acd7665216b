package com.torvevia.priterio.platformext.jrc.locale;

import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.locale.CrystalDateFormatSymbols;
import com.dranetor.reports.common.locale.CrystalDecimalFormatSymbols;
import com.dranetor.reports.common.locale.CrystalStringFormatSymbols;
import com.dranetor.reports.common.locale.ICrystalLocale;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Supplies locale formatting data from the native library and caches each result per Locale for
 * the life of the JVM. Only language and country reach the native calls, so Locales that differ
 * only by variant get separate cache entries holding identical data. Every lookup calls native
 * methods, so the JRCJNI library must already be loaded.
 */
public class LocaleInfo implements ICrystalLocale
{
    // Caches for localized data                 
    private static final Map<Locale, String> shortDatesMap = Collections.synchronizedMap(new HashMap<Locale, String>());
    private static final Map<Locale, String> longDatesMap = Collections.synchronizedMap(new HashMap<Locale, String>());
    private static final Map<Locale, String> timesMap = Collections.synchronizedMap(new HashMap<Locale, String>());
    private static final Map<Locale, String> numbersMap = Collections.synchronizedMap(new HashMap<Locale, String>());
    private static final Map<Locale, String> currenciesMap = Collections.synchronizedMap(new HashMap<Locale, String>());
    private static final Map<Locale, CrystalDecimalFormatSymbols> decimalSymbolsMap = Collections.synchronizedMap(new HashMap<Locale, CrystalDecimalFormatSymbols>());
    private static final Map<Locale, CrystalDateFormatSymbols> dateSymbolsMap = Collections.synchronizedMap(new HashMap<Locale, CrystalDateFormatSymbols>());

    /**
     * Get the symbol set for numbers and currency values for the given Locale 
     * id.
     * <P>
     * Note, this is only a partial symbol set, currently we only get
     * decimal and group separators and the currency symbol.
     * <P>
     * @param loc the Locale to get data for
     * @return The symbols
     */
    public CrystalDecimalFormatSymbols getDecimalFormatSymbols(Locale loc)
    {
        // A null from the map means "not yet computed". A locale is fetched from the bridge once,
        // and the same object is then returned to every caller, so setters called on it affect
        // later callers too.
        CrystalDecimalFormatSymbols cdfs = decimalSymbolsMap.get(loc);
        if (cdfs != null)
        {
            return cdfs;
        }

        final String country = loc.getCountry();
        final String language = loc.getLanguage();
        // Number and currency separators are fetched separately, so each can differ for a locale.
        final char decimalSymbol_Number = LocaleInfoJNIBridge.getDecimalSymbol_Number(language, country);
        final char decimalSymbol_Currency = LocaleInfoJNIBridge.getDecimalSymbol_Currency(language, country);
        final char groupingSymbol_Number = LocaleInfoJNIBridge.getGroupingSymbol_Number(language, country);
        final char groupingSymbol_Currency = LocaleInfoJNIBridge.getGroupingSymbol_Currency(language, country);
        final String currencySymbol = LocaleInfoJNIBridge.getCurrencySymbol(language, country);

        cdfs = new CrystalDecimalFormatSymbols();
        cdfs.setDecimalSeparator(decimalSymbol_Number);
        cdfs.setMonetaryDecimalSeparator(decimalSymbol_Currency);
        cdfs.setGroupingSeparator(groupingSymbol_Number);
        cdfs.setMonetaryGroupingSeparator(groupingSymbol_Currency);
        cdfs.setCurrencySymbol(currencySymbol);

        decimalSymbolsMap.put(loc, cdfs);

        return cdfs;
    }

    /**
     * Get the symbol set for date values for the given Locale id.
     * <P>
     * Note, this is only a partial symbol set, currently we only get
     * AM & PM strings.
     * <P>
     * @param loc the Locale to return data for
     * @return The symbols
     */
    public CrystalDateFormatSymbols getDateFormatSymbols(Locale loc)
    {
        CrystalDateFormatSymbols cdfs = dateSymbolsMap.get(loc);
        if (cdfs != null)
        {
            return cdfs;
        }

        final String country = loc.getCountry();
        final String language = loc.getLanguage();
        final String amString = LocaleInfoJNIBridge.getAMString(language, country);
        final String pmString = LocaleInfoJNIBridge.getPMString(language, country);
        cdfs = new CrystalDateFormatSymbols();

        // List order matters: AM first, then PM.
        cdfs.setAmPmStrings(Arrays.asList(amString, pmString));

        dateSymbolsMap.put(loc, cdfs);

        return cdfs;
    }

    /**
     * Get the pattern used for short dates for the given Locale id.
     * <P>
     * @param loc the Locale to return the pattern for
     * @return The short date pattern
     */
    public String getShortDatePattern(Locale loc)
    {

        String pattern = shortDatesMap.get(loc);
        if (pattern != null)
        {
            return pattern;
        }
        final String country = loc.getCountry();
        final String language = loc.getLanguage();

//      get short date pattern from the bridge
        final String shortPattern = LocaleInfoJNIBridge.getShortDatePattern(language, country);

        // convert the Win-32 pattern to an ICU pattern
        pattern = convertDate_Win32ToICU(shortPattern);

//      store this value in the map for future use
        shortDatesMap.put(loc, pattern);

        return pattern;
    }

    /**
     * Get the pattern used for long dates for the given Locale id.
     * <P>
     * @param loc the Locale to return the pattern for
     * @return The long date pattern
     */
    public String getLongDatePattern(Locale loc)
    {

        String pattern = longDatesMap.get(loc);
        if (pattern != null)
        {
            return pattern;
        }
        final String country = loc.getCountry();
        final String language = loc.getLanguage();

//      get long date pattern from the bridge
        final String longPattern = LocaleInfoJNIBridge.getLongDatePattern(language, country);

        // convert the Win-32 pattern to an ICU pattern
        pattern = convertDate_Win32ToICU(longPattern);

//      store this value in the map for future use
        longDatesMap.put(loc, pattern);

        return pattern;
    }

    /**
     * Get the time pattern used for the given Locale id.
     * <P>
     * @param loc the Locale to return the pattern for
     * @return The time pattern
     */
    public String getTimePattern(Locale loc)
    {

        String pattern = timesMap.get(loc);
        if (pattern != null)
        {
            return pattern;
        }
        final String country = loc.getCountry();
        final String language = loc.getLanguage();

//      get time pattern from the bridge
        final String timePattern = LocaleInfoJNIBridge.getTimePattern(language, country);

        // convert the Win-32 pattern to an ICU pattern
        pattern = convertTime_Win32ToICU(timePattern);

//      store this value in the map for future use
        timesMap.put(loc, pattern);

        return pattern;
    }

    /**
     * Get the pattern used for decimal values for the given Locale id.
     * <P>
     * @param loc the Locale to return the pattern for
     * @return The decimal pattern
     */
    public String getNumberPattern(Locale loc)
    {
        String pattern = numbersMap.get(loc);
        if (pattern != null)
        {
            return pattern;
        }
        
        final String country = loc.getCountry();
        final String language = loc.getLanguage();

        final int primaryGroupingSize = LocaleInfoJNIBridge.getPrimaryGroupingSize_Number(language, country); 
        final int secondaryGroupingSize = LocaleInfoJNIBridge.getSecondaryGroupingSize_Number(language, country);
        final int decimalPrecision = LocaleInfoJNIBridge.getDecimalPrecision_Number(language, country);
        final String negativePrefix = LocaleInfoJNIBridge.getNegativePrefix_Number(language, country);
        final String negativeSuffix = LocaleInfoJNIBridge.getNegativeSuffix_Number(language, country);
        final boolean leadingZeros = LocaleInfoJNIBridge.getLeadingZero_Number(language, country);
        
        //For now there is nothing for the decimal prefix, suffix therefore use the EMPTY_STRING.
        pattern = createNumberPattern(	primaryGroupingSize, secondaryGroupingSize, decimalPrecision, leadingZeros,
        								StringUtil.EMPTY_STRING, StringUtil.EMPTY_STRING,
        								negativePrefix, negativeSuffix);		
        
        numbersMap.put(loc, pattern);
        return pattern;
    }


    /**
     * Get the pattern used for currency values for the given Locale id.
     * <P>
     * @param loc the Locale to return the pattern for
     * @return The currency pattern
     */
    public String getCurrencyPattern(Locale loc)
    {
        String pattern = currenciesMap.get(loc);
        if (pattern != null)
        {
            return pattern;
        }
        
        final String country = loc.getCountry();
        final String language = loc.getLanguage();

        // For example, sizes 3/0/2 with positive prefix "$" and negative affixes "($" and ")" give
        // "$#,###.00;($#,###.00)", because leading zeros are always off here.
        final int primaryGroupingSize = LocaleInfoJNIBridge.getPrimaryGroupingSize_Currency(language, country);
        final int secondaryGroupingSize = LocaleInfoJNIBridge.getSecondaryGroupingSize_Currency(language, country);
        final int decimalPrecision = LocaleInfoJNIBridge.getDecimalPrecision_Currency(language, country);
        final String positivePrefix = LocaleInfoJNIBridge.getPositivePrefix_Currency(language, country);
        final String positiveSuffix = LocaleInfoJNIBridge.getPositiveSuffix_Currency(language, country);
        final String negativePrefix = LocaleInfoJNIBridge.getNegativePrefix_Currency(language, country);
        final String negativeSuffix = LocaleInfoJNIBridge.getNegativeSuffix_Currency(language,  country);
        
        //Currency patterns never use a leading zero
    	pattern = createNumberPattern(	primaryGroupingSize, secondaryGroupingSize,
    									decimalPrecision, false,
    									positivePrefix, positiveSuffix,
    									negativePrefix, negativeSuffix);

        currenciesMap.put(loc, pattern);
        return pattern;
    }

    /**
     * A count of 0 gives "". A negative count throws NegativeArraySizeException, so callers check
     * sizes are positive before subtracting one.
     */
    private static String repeatChar(char c, int count)
    {
        char[] s = new char[count];
        Arrays.fill(s, c);

        return new String(s);
    }
    
    
    /**
     * Convert a Win-32 date pattern to an ICU date pattern
     * 
     * @param w32Pattern the Win-32 date pattern
     * @return an ICU pattern
     */
    private String convertDate_Win32ToICU(String w32Pattern) 
    {
        // convert the Win-32 pattern to an ICU pattern
        final StringBuilder icuString = new StringBuilder();

//      for loop walks through the string and breaks it up into tokens
        for (int init = 0; init < w32Pattern.length(); init++)
        {
//          Set end to start before each iteration, it will increment with the token size
            int end = init;
            
//          Get the current character
            final char c = w32Pattern.charAt(init);

//          Find the end of the token of characters
            if (c == '\'')
            {
//              Everything inside of single quotes is allowed through verbatim                      
                end++;
                // Quoted text is copied with its quotes. An unterminated quote copies the rest of
                // the pattern, so "d 'de" stays "d 'de".
                while ( end < w32Pattern.length() && w32Pattern.charAt(end) != '\'')
                {
                    end++;
                }
//              Pick up the ending quote too
                if (end < w32Pattern.length())
                {
                    end++;
                }
                icuString.append( w32Pattern.subSequence(init, end));
                // end is one past the token here. Stepping back leaves it on the token's last
                // character, so the loop's increment starts the next token. For example, in
                // "dd/MM" the run "dd" ends at 2, end becomes 1, and the next pass reads '/'.
                end--;

            } 
            else 
            {
//              Generic character case.
                while (end < w32Pattern.length() && w32Pattern.charAt(end) == c)
                {
                    end++;
                }

                // The run starts at init, so count is always at least 1.
                final int count = end-init;
                assert(count >= 1);

//              Switch on specific characters to handle
                switch (c) 
                { 
                    // Runs of one or two 'd' stay day-of-month, and three or more become weekday
                    // names. For example, "dddd, MMMM dd, yyyy" becomes "EEEE, MMMM dd, yyyy". M
                    // and y runs are copied unchanged.
                    case 'd':
                    {
//                      Windows and ICU Specific patterns for date representations
                        if (count == 1 || count == 2)
                            icuString.append(repeatChar('d', count));
                        else
                            icuString.append(repeatChar('E', count));
                        break;
                    }
 
                    default:
                    {
//                      Pass through all other characters verbatim
                        icuString.append( w32Pattern.subSequence(init, end));
                        break;           
                    }
                }
                
//              Subtract one character because the outer for-loop increments after each token.
                end--;
            }
            
//          Don't skip characters when moving to next token.
            init = end;
        }

        return icuString.toString();
     }

    /**
     * Convert a Win-32 time pattern to an ICU time pattern
     * 
     * @param w32Pattern the Win-32 time pattern
     * @return an ICU pattern
     */
    private String convertTime_Win32ToICU(String w32Pattern) 
    {
        // convert the Win-32 pattern to an ICU pattern
        final StringBuilder icuString = new StringBuilder();

//      for loop walks through the string and breaks it up into tokens
        for (int init = 0; init < w32Pattern.length(); init++)
        {
//          Set end to start before each iteration, it will increment with the token size
            int end = init;
            
//          Get the current character
            final char c = w32Pattern.charAt(init);

//          Find the end of the token of characters
            if (c == '\'')
            {
//              Everything inside of single quotes is allowed through verbatim                      
                end++;
                // Quoted literals are handled as in the date converter: copied verbatim, quotes
                // included.
                while ( end < w32Pattern.length() && w32Pattern.charAt(end) != '\'')
                    end++;
//              Pick up the ending quote too
                if (end < w32Pattern.length())
                    end++;
                icuString.append( w32Pattern.subSequence(init, end));
                end--;

            } 
            else 
            {
//              Generic character case.
                while (end < w32Pattern.length() && w32Pattern.charAt(end) == c)
                    end++;
 
                final int count = end - init;
                assert(count >= 1);

//              Switch on specific characters to handle
                switch (c) 
                { 
                    // A run of 't' of any length becomes a single 'a', so both "h:mm:ss t" and
                    // "h:mm:ss tt" become "h:mm:ss a".
                    case 't':
//                      Windows and ICU Specific patterns difference only
//                      that the Windows pattern uses "tt" and the ICU
//                      pattern uses 'a' to represent the AM/PM string
                        icuString.append('a');
                        break;

//                      Pass through all other characters
                    default:
                        icuString.append( w32Pattern.subSequence(init, end));
                }
            
//              Subtract one character because the outer for-loop increments after each token.
                end--;
            }
            
//          Don't skip characters when moving to next token.               
            init = end;
        }

        return icuString.toString();
    }

    
    
    /**
     * Both halves share the same digit layout and differ only in prefix and suffix. For example,
     * number data with sizes 3/0/2, a leading zero and a "-" negative prefix gives
     * "#,##0.00;-#,##0.00".
     */
    private String createNumberPattern(	int primaryGroupingSize, int secondaryGroupingSize, int decimalPrecision, boolean leadingZeros,
    		String positivePrefix, String positiveSuffix, String negativePrefix, String negativeSuffix)
	{
    	final StringBuilder strBuilder = new StringBuilder();
    	
    	strBuilder.append(createSingleNumberPattern(primaryGroupingSize, secondaryGroupingSize, decimalPrecision, leadingZeros, positivePrefix, positiveSuffix));
    	
    	strBuilder.append(';');
    	
    	strBuilder.append(createSingleNumberPattern(primaryGroupingSize, secondaryGroupingSize, decimalPrecision, leadingZeros, negativePrefix, negativeSuffix));
  
		return strBuilder.toString();
	}
    
    
    
    /**
     * Worked numbers: primary 3, secondary 0, precision 2 and leading zero give "#,##0.00".
     * Primary 3 with secondary 2 gives "#,##,##0.00". The last group ("##0") sets the primary size
     * 3, and the group before it ("##") sets the secondary size 2.
     */
    private String createSingleNumberPattern(	int primaryGroupingSize, int secondaryGroupingSize, int decimalPrecision, boolean leadingZeros,
    	                					String prefix, String suffix)
    	{
    		StringBuilder strBuilder = new StringBuilder();
    		
    		//append the prefix, e.g. "(" for a negative number
    		strBuilder.append(prefix);

    		//append secondary grouping
    		if(secondaryGroupingSize > 0)
    		{
    			// The secondary group is written first because the primary group must sit next to
    			// the integer digit and the decimal point.
    			strBuilder.append('#');
    			strBuilder.append(',');
    			//append secondary grouping size - 1
    			strBuilder.append(repeatChar('#', secondaryGroupingSize - 1));
    		}
    	
    		//append primary grouping
    		if(primaryGroupingSize > 0)
    		{
    			strBuilder.append('#');
    			strBuilder.append(',');
    			strBuilder.append(repeatChar('#', primaryGroupingSize - 1));
    		}	
    	
    		//append either '0' or '#' symbol
    		if(leadingZeros)
    		{
    			strBuilder.append('0');
    		}
    		else
    		{
    			// No integer digit is forced. For example, primary 3 without a leading zero gives
    			// "#,###".
    			strBuilder.append('#');
    		}

    		//append decimal point symbol, part of ICU pattern regardless of decimal precision
    		strBuilder.append('.');
    	
    		// With precision 0 nothing follows the '.', for example "#,##0.".
    		if(decimalPrecision > 0)
    		{
    			strBuilder.append(repeatChar('0', decimalPrecision));
    		}

    		//append the suffix, e.g. ")" for a negative number
    		strBuilder.append(suffix);
    	
    		return strBuilder.toString();

    	}

    
	/* (non-Javadoc)
	 * @see com.dranetor.reports.common.locale.ICrystalLocale#getStringFormatSymbols(java.util.Locale)
	 */
	public CrystalStringFormatSymbols getStringFormatSymbols(Locale loc)
	{
		// Not cached and no native call, so each call returns a new object.
		return new CrystalStringFormatSymbols(loc);
	}
}
