/*
 * Converts between SL Field values and strings in the locale's own input format, driven by the
 * prompt data type. Dates and date-times are rendered and parsed with the fmtlib input formats,
 * numbers print without a fraction when they are whole, and every other type passes through as a
 * plain string. getLocale rewrites the locale string before either direction builds a BoLocale,
 * and getInputDate supplies the parser only for DATE and DATE_TIME.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.i18n.fmtlib.BoDateFormat;
import com.torvevia.i18n.fmtlib.BoDefaultFormatStyle;
import com.torvevia.i18n.fmtlib.BoInputDate;
import com.torvevia.i18n.fmtlib.BoSettings;
import com.torvevia.i18n.locale.BoLocale;
import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.i18n.timelib.BoPhysicalTime;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.parameter.DataType;

import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public class FormatNumberHelper {
	
	public static final String  formatFieldToString(Field f, DataType promptType, Locale locale){
		switch (promptType) {
		case DATE:
            return formatDateToString(f.getDate(), locale, false);
		case DATE_TIME:
			return formatDateToString(f.getDateTime(), locale, true);
		case NUMERIC:
			// A whole value prints as a long, so 3.0 gives "3", while 2.5 leaves a fraction of 0.5
			// and prints "2.5"; a value past the long range saturates the cast, leaves a nonzero
			// difference and falls back to Double.toString.
			long whole = (long)f.getDouble().doubleValue();
			double fract = (f.getDouble() - whole);
			if ( fract == 0 ){
				return Long.toString(whole);
			}else{
				return Double.toString(f.getDouble().doubleValue());
			}
		default:
			return f.getString();
		}
		
	}
	/**
	 * 
	 * @param date
	 * @param locale
	 * @param useDateTime include time component or not
	 * @return the formatted date
	 */
	public static final String formatDateToString(Date date, Locale locale, boolean useDateTime) {
		BoLocale boLocale = BoLocale.getInstance(getLocale(locale));
		BoSettings settings = BoSettings.createInstance(boLocale);
		BoDateFormat inputDateTimeFormat = BoDateFormat.createInstance(settings, useDateTime ? 
				BoDefaultFormatStyle.DF_DATE_TIME_INPUT : BoDefaultFormatStyle.DF_DATE_INPUT);
		BoPhysicalTime phyT = BoPhysicalTime.fromDate(date);
		BoCalendarTime cal = BoCalendarTime.create();
		cal.reset(phyT);
		return inputDateTimeFormat.format(cal).toString();
	}
	/**
	 * 	Get the locale string, mapping the Hebrew locale iw_IL to he_IL
	 * @param locale 
	 * @return the locale string
	 */
	private static final String getLocale(Locale locale){
		final String tmpLoc = locale.toString(); 
		// The comparison ignores case, so IW_il is mapped too; every other locale string is used
		// unchanged.
		return "iw_IL".equalsIgnoreCase(tmpLoc) ? "he_IL" : tmpLoc;
	}
	
	public static final Field formatStringToField(DataType promptType, Locale locale, String value){
		String loc = getLocale(locale); 
		switch (promptType) {
		case DATE:
		case DATE_TIME:
			BoInputDate inputDate = getInputDate(loc, promptType);
			if ( null == inputDate )
				return null;
			Date date = null;
			
			try {
				BoCalendarTime cal = BoCalendarTime.create();
					// If the text does not parse, date stays null; a parsed time of exactly the
					// epoch is also treated as no date, and any exception makes the whole method
					// return null.
					if ( inputDate.parse(value, cal, new ParsePosition(0)) ) {
						date = cal.physicalTime().toDate();
						if ( date != null && 0 == date.getTime())
							date = null;
					}
			} catch (Exception e) {
				return null;
			}
			
			if ( promptType == DataType.DATE ){
				return CommonFactory.createField(date);
			}else{
				// DATE_TIME builds an empty Field and fills its date-time slot, so the value sits
				// where formatFieldToString reads it back with getDateTime.
				Field f = com.sap.sl.common.CommonFactory.eINSTANCE.createField();
				f.setDateTime(date);
				return f;
			}
	    case NUMERIC:
	        // Double.parseDouble throws NumberFormatException on non-numeric text and
	        // NullPointerException on null, and both reach the caller.
	        return CommonFactory.createField(Double.parseDouble(value)); 
	    default:
	    	return CommonFactory.createField(value);
		}

	}
	
	private static final BoInputDate getInputDate(String locale, DataType promptType){
		BoLocale boLocale = BoLocale.getInstance(locale);
		BoSettings settings = BoSettings.createInstance(boLocale);
		BoDateFormat dateTimeFormat = null;
		if (DataType.DATE == promptType) {
			dateTimeFormat = BoDateFormat.createInstance (settings, BoDefaultFormatStyle.DF_DATE_INPUT);
		} else if ( DataType.DATE_TIME == promptType) {
			dateTimeFormat = BoDateFormat.createInstance(settings, BoDefaultFormatStyle.DF_DATE_TIME_INPUT);
		} else {
			return null;
		}
		return BoInputDate. createInstance (settings, dateTimeFormat.getPattern());
	}
	
}
