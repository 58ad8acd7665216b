package com.torvevia.priterio.platformext.jrc.locale;

/**
 * Interface to the JRCJNI library utilities
 * <P>
 */
public class LocaleInfoJNIBridge
{

    /**
     * Get the date pattern for shorts as the Win-32 API describes it.
     * 
     * @param lang
     * @param country
     * @return The date pattern
     */
    public static native String getShortDatePattern(String lang, String country);

    /**
     * Get the date pattern for longs as the Win-32 API describes it.
     * 
     * @param lang
     * @param country
     * @return The date pattern
     */
    public static native String getLongDatePattern(String lang, String country);

    /**
     * Get the default time formatting as the Win-32 API describes it.
     * 
     * @param lang
     * @param country
     * @return The time formatting
     */
    public static native String getTimePattern(String lang, String country);

    /**
     * Get the primary grouping size for numbers.
     * 
     * @param lang
     * @param country
     * @return The size of the primary grouping
     */
    public static native int getPrimaryGroupingSize_Number(String lang, String country);

    /**
     * Get the secondary grouping size for numbers.
     * 
     * @param lang
     * @param country
     * @return The size of the secondary grouping
     */
    public static native int getSecondaryGroupingSize_Number(String lang, String country);

    /**
     * Get the decimal precision for numbers.
     * 
     * @param lang
     * @param country
     * @return The decimal precision
     */
    public static native int getDecimalPrecision_Number(String lang, String country);

    /**
     * Get the string before a negative number.
     * 
     * @param lang
     * @param country
     * @return The string
     */
    public static native String getNegativePrefix_Number(String lang, String country);

    /**
     * Get the string after a negative number.
     * 
     * @param lang
     * @param country
     * @return The string
     */
    public static native String getNegativeSuffix_Number(String lang, String country);

    /**
     * Indicates if leading zeros should be used for numbers.
     * 
     * @param lang
     * @param country
     * @return true if leading zeros should be used.
     */
      public static native boolean getLeadingZero_Number(String lang, String country);

	/**
     * Get the primary grouping size for currencies.
     * 
     * @param lang
     * @param country
     * @return The size of the primary grouping
     */
    public static native int getPrimaryGroupingSize_Currency(String lang, String country);

    /**
     * Get the secondary grouping size for currencies.
     * 
     * @param lang
     * @param country
     * @return The size of the secondary grouping
     */
	public static native int getSecondaryGroupingSize_Currency(String lang, String country);

    /**
     * Get the decimal precision for currencies.
     * 
     * @param lang
     * @param country
     * @return The decimal precision
     */
    public static native int getDecimalPrecision_Currency(String lang, String country);

    /**
     * Get the string for positive currencies before number.
     * 
     * @param lang
     * @param country
     * @return The string.
     */
    public static native String getPositivePrefix_Currency(String lang, String country);

    /**
     * Get the string for positive currencies after number.
     * 
     * @param lang
     * @param country
     * @return The string.
     */
    public static native String getPositiveSuffix_Currency(String lang, String country);

    /**
     * Get the string for negative currencies before number.
     * 
     * @param lang
     * @param country
     * @return The string.
     */
    public static native String getNegativePrefix_Currency(String lang, String country);
    
    /**
     * Get the string for negative currencies after number.
     * 
     * @param lang
     * @param country
     * @return The string.
     */
    public static native String getNegativeSuffix_Currency(String lang, String country);

    /**
     * Get the decimal symbol for numbers.
     * <P>
     * e.g.: en_US -> '.'
     * 
     * @param lang
     * @param country
     * @return The decimal symbol.
     */ 
    public static native char getDecimalSymbol_Number(String lang, String country);
    
    /**
     * Get the decimal symbol for currencies.
     * <P>
     * e.g.: en_US -> '.'
     * 
     * @param lang
     * @param country
     * @return The decimal symbol.
     */ 
    public static native char getDecimalSymbol_Currency(String lang, String country);

    /**
     * Get the grouping symbol for numbers.
     * <P>
     * e.g.: en_US -> ','
     * 
     * @param lang
     * @param country
     * @return The grouping symbol.
     */ 
    public static native char getGroupingSymbol_Number(String lang, String country);

    /**
     * Get the grouping symbol for currencies.
     * <P>
     * e.g.: en_US -> ','
     * 
     * @param lang
     * @param country
     * @return The grouping symbol.
     */ 
    public static native char getGroupingSymbol_Currency(String lang, String country);

    /**
     * Get the currency symbol.
     * <P>
     * e.g.: en_US -> '$'
     * 
     * @param lang
     * @param country
     * @return The currency symbol.
     */ 
    public static native String getCurrencySymbol(String lang, String country);

    /**
     * Get the am string.
     * <P>
     * e.g.: en_US -> "AM"
     * 
     * @param lang
     * @param country
     * @return The am string.
     */ 
    public static native String getAMString(String lang, String country);

    /**
     * Get the pm string.
     * <P>
     * e.g.: en_US -> "PM"
     * 
     * @param lang
     * @param country
     * @return The pm string.
     */ 
    public static native String getPMString(String lang, String country);

}
