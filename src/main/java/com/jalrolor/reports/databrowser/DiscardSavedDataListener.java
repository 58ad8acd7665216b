package com.jalrolor.reports.databrowser;

public class DiscardSavedDataListener {
}
