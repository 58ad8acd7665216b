package com.jalrolor.reports.core;

public interface Command {
}
