package com.jalrolor.reports.core;

/**
 * A report part's page layout, as the report definition hands it out.
 */
public class PageLayout extends com.jalrolor.reports.commands.PageLayout {
}
