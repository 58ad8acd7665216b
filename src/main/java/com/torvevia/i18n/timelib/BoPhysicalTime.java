package com.torvevia.i18n.timelib;

import java.util.Date;

public class BoPhysicalTime {

    public static BoPhysicalTime fromDate(Date date) { return null; } // TODO(decl)
}
