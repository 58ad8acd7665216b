package com.jalrolor.reports.core.binary;

public class BinaryBuffer {
}
