package com.jalrolor.reports.common;

public class ObjectModificationException extends Exception {
}
