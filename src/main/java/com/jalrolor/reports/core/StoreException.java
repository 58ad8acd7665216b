package com.jalrolor.reports.core;

public class StoreException extends Exception {
}
