package com.jalrolor.reports.core;

public class PersistenceException extends Exception {
}
