package com.jalrolor.reports.core.serialization;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {
}
