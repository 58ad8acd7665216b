/*
 * Keeps the configured format catalogue as unparsed type/token pairs, one list per category plus
 * one default per type, and turns them into IFormatNumber objects for a requested locale on
 * demand. Every getter goes through getFormatNumber, which hands the raw type and tokens to
 * FormatLibHelper.parseTokens; nothing parsed is stored here. The setters keep the caller's list
 * references, and getInternalList returns those live lists, so changes made through it show up in
 * later getFormatNumbers calls.
 */
package com.torvevia.rebean.wi.impl.model.env.format;

import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FormatNumberManager implements Serializable
{
	private static final long serialVersionUID = 1L;
    private static final ILogger LOGGER = LoggerFactory.getLogger(FormatNumberManager.class);
    
    private List<RawFormatNumberImpl> dates = new ArrayList<RawFormatNumberImpl>();
    private List<RawFormatNumberImpl> numbers = new ArrayList<RawFormatNumberImpl>();
    private List<RawFormatNumberImpl> currencies = new ArrayList<RawFormatNumberImpl>();
    private List<RawFormatNumberImpl> booleans = new ArrayList<RawFormatNumberImpl>();
    private List<RawFormatNumberImpl> percents = new ArrayList<RawFormatNumberImpl>();
    private List<RawFormatNumberImpl> customs = new ArrayList<RawFormatNumberImpl>();
    
    private RawFormatNumberImpl defaultNumber;
    private RawFormatNumberImpl defaultCurrency;
    private RawFormatNumberImpl defaultDateOnly;
    private RawFormatNumberImpl defaultTimeOnly;
    private RawFormatNumberImpl defaultDateTime;
    private RawFormatNumberImpl defaultBoolean;


    /**
     * Returns one parsed format per stored entry, in list order; an empty list gives an empty
     * array. A null type fails at the Check before any lookup.
     */
    public synchronized IFormatNumber[] getFormatNumbers(FormatNumberType type, Locale locale)
    {
        final List<RawFormatNumberImpl> formats;


        Check.isNotNull(type, "type");

        formats = getInternalList(type);

        final int size = formats.size();
        IFormatNumber[] fns = new IFormatNumber[size];

        for (int i=0; i < size; i++)
        {
            fns[i] = getFormatNumber(formats.get(i), locale);
        }
        return fns;
    }

    /**
     * PERCENT and CUSTOM have no default and return null. The matching default field must have
     * been set, since getFormatNumber dereferences it directly. A null type throws
     * NullPointerException at the switch, as Java does for a null enum, and any constant not
     * listed falls past the switch to the log and AssertException.
     */
    public IFormatNumber getDefaultFormatNumber(FormatNumberType type, Locale locale)
    {
        switch (type)
        {
        case DATE:
            return getFormatNumber(defaultDateOnly, locale);

        case TIME:
            return getFormatNumber(defaultTimeOnly, locale);

        case DATE_TIME:
            return getFormatNumber(defaultDateTime, locale);

        case NUMBER:
            return getFormatNumber(defaultNumber, locale);

        case CURRENCY:
            return getFormatNumber(defaultCurrency, locale);

        case BOOLEAN:
            return getFormatNumber(defaultBoolean, locale);

        case PERCENT:
        case CUSTOM:
            return null;
        }

        LOGGER.log(Level.ERROR, "Unknown FormatNumberType: " + type);
        throw ExceptionBuilder.make(AssertException.class);
    }

    public List<RawFormatNumberImpl> getInternalList(FormatNumberType type)
    {
        final List<RawFormatNumberImpl> formats;

        switch (type) {
        // DATE, TIME and DATE_TIME all resolve to the same list, so getFormatNumbers returns the
        // same formats for each of them.
        case DATE:
        case TIME:
        case DATE_TIME:
            formats = dates;
            break;

        case NUMBER:
            formats = numbers;
            break;

        case CURRENCY:
            formats = currencies;
            break;

        case BOOLEAN:
            formats = booleans;
            break;

        case PERCENT:
            formats = percents;
            break;

        case CUSTOM:
            formats = customs;
            break;

        // Reached for any constant not named above; a null type instead throws
        // NullPointerException at the switch.
        default:
            LOGGER.log(Level.ERROR, "Unknown FormatNumberType: " + type);
            throw ExceptionBuilder.make(AssertException.class);
        }
        return formats;
    }

    /**
     * Stores the given list itself, not a copy, so later edits by the caller are seen here.
     */
    public void setDates(List<RawFormatNumberImpl> dates)
    {
        this.dates = dates;
    }

    public void setNumbers(List<RawFormatNumberImpl> numbers)
    {
        this.numbers = numbers;
    }

    public void setCurrencies(List<RawFormatNumberImpl> currencies)
    {
        this.currencies = currencies;
    }

    public void setBooleans(List<RawFormatNumberImpl> booleans)
    {
        this.booleans = booleans;
    }

    public void setPercents(List<RawFormatNumberImpl> percents)
    {
        this.percents = percents;
    }

    public void setCustoms(List<RawFormatNumberImpl> customs)
    {
        this.customs = customs;
    }

    /**
     * Same result as getDefaultFormatNumber(NUMBER, locale).
     */
    public IFormatNumber getDefaultNumber(Locale locale)
    {
        return getFormatNumber(defaultNumber, locale);
    }

    public void setDefaultNumber(RawFormatNumberImpl defaultNumber)
    {
        this.defaultNumber = defaultNumber;
    }

    public IFormatNumber getDefaultBoolean(Locale locale)
    {
        return getFormatNumber(defaultBoolean, locale);
    }

    public void setDefaultBoolean(RawFormatNumberImpl defaultBoolean)
    {
        this.defaultBoolean = defaultBoolean;
    }

    public IFormatNumber getDefaultCurrency(Locale locale)
    {
        return getFormatNumber(defaultCurrency, locale);
    }

    public void setDefaultCurrency(RawFormatNumberImpl defaultCurrency)
    {
        this.defaultCurrency = defaultCurrency;
    }

    public IFormatNumber getDefaultDateOnly(Locale locale)
    {
        return getFormatNumber(defaultDateOnly, locale);
    }

    public void setDefaultDateOnly(RawFormatNumberImpl defaultDate)
    {
        this.defaultDateOnly = defaultDate;
    }

    public IFormatNumber getDefaultTimeOnly(Locale locale)
    {
        return getFormatNumber(defaultTimeOnly, locale);
    }

    public void setDefaultTimeOnly(RawFormatNumberImpl defaultTime)
    {
        this.defaultTimeOnly = defaultTime;
    }

    public IFormatNumber getDefaultDateTime(Locale locale)
    {
        return getFormatNumber(defaultDateTime, locale);
    }

    public void setDefaultDateTime(RawFormatNumberImpl defaultDateTime)
    {
        this.defaultDateTime = defaultDateTime;
    }

    /**
     * Parses on each call for the given locale. rawFormat must be non-null, which for the default
     * getters means that default must have been set first.
     */
    public IFormatNumber getFormatNumber(RawFormatNumberImpl rawFormat, Locale locale)
    {
        return FormatLibHelper.getInstance().parseTokens(rawFormat.getFormatType(),
                rawFormat.getFormatTokens(),
                locale);
    }

}
