package com.jalrolor.reports.common.io;

public class RecordWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
