package com.jalrolor.reports.core.streams;

import java.io.ByteArrayOutputStream;

/**
 * Bytes written in memory.
 */
public class OutputBuffer extends ByteArrayOutputStream {
}
