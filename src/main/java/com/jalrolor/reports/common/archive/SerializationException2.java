package com.jalrolor.reports.common.archive;

public class SerializationException2 extends com.jalrolor.reports.common.FormatException {
}
