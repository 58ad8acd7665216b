/*
 * The three language levels a connection can report for its data source.
 */
package com.torvevia.reports.datamodel;

public enum DataSourceLanguageLevel
{
    MULTILANGUAGE, MULTILOCALE, UNILINGUAL;
}
