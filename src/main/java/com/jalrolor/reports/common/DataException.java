package com.jalrolor.reports.common;

public class DataException extends Exception {
}
