package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.i18n.fmtlib.BoDateFormat;
import com.torvevia.i18n.fmtlib.BoDefaultFormatStyle;
import com.torvevia.i18n.fmtlib.BoInputDate;
import com.torvevia.i18n.fmtlib.BoSettings;
import com.torvevia.i18n.locale.BoLocale;
import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.i18n.timelib.BoPhysicalTime;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.datasource.DataType;

import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

/**
 * Converts drill filter values between Field objects and locale-dependent strings.
 */
public class FormatNumberHelper {
    
    
    /**
     * Formats a field value as a string according to the given data type.
     */
    public static final String formatFieldToString(Field f, DataType promptType, Locale locale) {
        // A null promptType throws NullPointerException here.
        switch (promptType) {
            case DATE:
                return formatDateToString(f.getDate(), locale, false);
            case DATE_TIME:
                return formatDateToString(f.getDateTime(), locale, true);
            case NUMERIC:
                // The cast truncates toward zero. 42.0 gives "42" rather than "42.0", and -3.5
                // gives "-3.5". Past the long range, 1e20 clamps to Long.MAX_VALUE, leaving a
                // fraction, so it prints "1.0E20".
                long whole = (long) f.getDouble().doubleValue();
                double fract = f.getDouble() - whole;
                if (fract == 0) {
                    return Long.toString(whole);
                } else {
                    return Double.toString(f.getDouble().doubleValue());
                }
            default:
                return f.getString();
        }
    }
    
    public static final String formatDateToString(Date date, Locale locale, boolean useDateTime) {
        BoLocale boLocale = BoLocale.getInstance(getLocale(locale));
        BoSettings settings = BoSettings.createInstance(boLocale);
        
        // formatFieldToString passes true for DATE_TIME values and false for DATE values, so
        // each type uses the input style that formatStringToField parses with.
        BoDateFormat dateTimeFormat = BoDateFormat.createInstance(settings, useDateTime ? BoDefaultFormatStyle.DF_DATE_TIME_INPUT :
                                                                            BoDefaultFormatStyle.DF_DATE_INPUT);
        BoPhysicalTime time = BoPhysicalTime.fromDate(date);
        BoCalendarTime calendarTime = BoCalendarTime.create();
        calendarTime.reset(time);
        
        return dateTimeFormat.format(calendarTime).toString();
    }
    
    private static final String getLocale(final Locale locale) {
        // Other locales pass through as Locale.toString gives them, for example "en_US".
        String l = locale.toString();
        
        //map the legacy Hebrew locale code iw_IL to he_IL
            if("iw_IL".equalsIgnoreCase(l))
                    l = "he_IL";
        return l;
    }
    
    
     /**
      * This is the reverse of formatFieldToString, and it maps the locale the same way.
      */
     public static final Field formatStringToField(DataType dataType, Locale locale, String value) {
        String l = getLocale(locale);
        
        switch (dataType) {
            case DATE:
            case DATE_TIME:
                BoInputDate inputDate = getInputDate(l, dataType);
                if (null == inputDate) {
                    return null;
                }
                //a parsed date at epoch zero is treated as no date
                Date date = null;
                try {
                    BoCalendarTime cal = BoCalendarTime.create();
                    // If parse returns false, date stays null and a field with a null date is
                    // returned. Only an exception makes the method return null.
                    if (inputDate.parse(value, cal, new ParsePosition(0))) {
                        date = cal.physicalTime().toDate();

                        if (date != null && date.getTime() == 0) {
                            date = null;
                        }
                    }
                } catch (Exception e) {
                    //date was not valid
                    return null;
                } 
                
                if (dataType == DataType.DATE) {
                    return CommonFactory.createField(date);
                } else {
                    //DataType.DATE_TIME
                    Field field = com.sap.sl.common.CommonFactory.eINSTANCE.createField();
                    field.setDateTime(date);
                    return field;
                }
            case NUMERIC:
                // The locale is not used here: "1,5" throws NumberFormatException and null throws
                // NullPointerException. Neither is caught.
                return CommonFactory.createField(Double.parseDouble(value));
            default:
                return CommonFactory.createField(value);
        }
    }
     
     
     /**
     * Get InputDate  
     * @param locale locale name
     * @param promptType data type of the value
     * @return  InputDate object for parsing the value, or null if the type is neither date nor date-time
     */
    private static final BoInputDate getInputDate(String locale, DataType promptType) {
        BoLocale boLocale = BoLocale.getInstance(locale);
        BoSettings settings = BoSettings.createInstance(boLocale);
        BoDateFormat dateFormat = null;
        if (DataType.DATE == promptType) {
            dateFormat = BoDateFormat.createInstance(settings, BoDefaultFormatStyle.DF_DATE_INPUT);
        } else if (DataType.DATE_TIME == promptType) {
            dateFormat = BoDateFormat.createInstance(settings, BoDefaultFormatStyle.DF_DATE_TIME_INPUT);
        } else {
            return null; // if dataType is neither date nor datetime there is no need to input date format
        }
        // Input must match this locale's date or date-time input pattern.
        return BoInputDate.createInstance(settings, dateFormat.getPattern());
    }
}
