package com.torvevia.i18n.timelib;

import java.util.Date;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoPhysicalTime {

    public static BoPhysicalTime fromDate(Date date) { return null; }

    public Date toDate() { return null; }
}
