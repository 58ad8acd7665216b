package com.jalrolor.reports.core;

public class CommandException extends Exception {
}
