package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.ReportStructureLightSerializationVisitor;

public interface IDataFilterComponent extends IDesignElement {

    Object accept(ReportStructureLightSerializationVisitor reportStructureLightSerializationVisitor); // TODO(?ARG,void)
}
