package com.jalrolor.reports.common.persistence;

public class DataWriter {
}
