package com.jalrolor.reports.core;

public class ComponentException extends Exception {
}
