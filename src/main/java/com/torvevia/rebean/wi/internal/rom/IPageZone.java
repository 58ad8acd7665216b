package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;

public interface IPageZone extends IAbstractBag {

    RSReport getReport(); // TODO(decl)
}
