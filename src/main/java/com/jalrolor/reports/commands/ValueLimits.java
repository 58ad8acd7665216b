package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;

public class ValueLimits
{
    public static final CurrencyValue MIN_CURRENCY = null;
    public static final CurrencyValue MAX_CURRENCY = null;
    public static final DateValue MIN_DATE = null;
    public static final DateValue MAX_DATE = null;
    public static final DateTimeValue MIN_DATE_TIME = null;
    public static final DateTimeValue MAX_DATE_TIME = null;
    public static final NumberValue MIN_NUMBER = null;
    public static final NumberValue MAX_NUMBER = null;
    public static final TimeValue MIN_TIME = null;
    public static final TimeValue MAX_TIME = null;
}
