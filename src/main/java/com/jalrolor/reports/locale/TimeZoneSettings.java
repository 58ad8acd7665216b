package com.jalrolor.reports.locale;

public class TimeZoneSettings {
}
