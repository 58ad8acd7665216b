package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.IStyleDictionary;
import java.util.List;

public interface IDocument extends IProperties {

    Object accept(Object value); // TODO(?void,ARG)

    IAlerterDict getAlerterDict(); // TODO(name)

    Object getPageDictionary(); // TODO(?ARG)

    List<IReport> getReports(); // TODO(iter)

    IStyleDictionary getStyleDictionary(); // TODO(name)
}
