package com.jalrolor.reports.common.persistence;

public class InputStreamReader2 {
}
