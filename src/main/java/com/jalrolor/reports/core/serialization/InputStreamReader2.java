package com.jalrolor.reports.core.serialization;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.InputStreamReader2 {
}
