package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.ReportStructureLightSerializationVisitor;
import java.util.List;

public interface IReportElement extends IProperties {

    void accept(ReportStructureLightSerializationVisitor reportStructureLightSerializationVisitor); // TODO(stmt)

    List<Integer> getAlertersID(); // TODO(decl)

    IReportElement getContainer(); // TODO(decl)

    IReportElement getElementByID(Integer integer); // TODO(decl)

    List<IReportElement> getElements(); // TODO(iter)

    int getID(); // TODO(decl)

    void setAlertersID(List<Integer> list); // TODO(stmt)
}
