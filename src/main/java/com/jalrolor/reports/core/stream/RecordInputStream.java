package com.jalrolor.reports.core.stream;

public class RecordInputStream extends com.jalrolor.reports.core.io.BinaryReader {
}
