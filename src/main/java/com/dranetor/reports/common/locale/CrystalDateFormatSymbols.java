package com.dranetor.reports.common.locale;

import java.util.ArrayList;
import java.util.List;

/**
 * The date symbols of a locale: its AM and PM strings.
 */
public class CrystalDateFormatSymbols
{
    private List<String> amPmStrings = new ArrayList<String>();

    public void setAmPmStrings(List<String> amPmStrings)
    {
        this.amPmStrings = new ArrayList<String>(amPmStrings);
    }
}
