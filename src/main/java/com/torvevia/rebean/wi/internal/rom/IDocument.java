/*
 * A report document that holds its reports and its alerter, page and style dictionaries, with a
 * read-only flag.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IDocument extends IProperties {


    IAlerterDict getAlerterDict();

    IPageDict getPageDictionary();

    IList<IReport> getReports();

    IStyleDict getStyleDictionary();

    boolean isReadOnly();
}
