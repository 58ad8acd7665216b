package com.jalrolor.reports.common.io;

import java.awt.Color;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {
}
