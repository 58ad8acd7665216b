package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.ReportStructureLightSerializationVisitor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface IDataBlock extends IDesignElement {

    void accept(ReportStructureLightSerializationVisitor reportStructureLightSerializationVisitor); // TODO(stmt)

    Object addAlias(String text, ArrayList<IFormulaToken> arrayList); // TODO(?ARG)

    List<IFormulaToken> getAlias(String text); // TODO(decl)

    Set<String> getAliasKeys(); // TODO(decl)

    IDataFilter getDataFilter(); // TODO(decl)

    DataBlockDuplicateType getDuplicateRows(); // TODO(decl)

    DataHide getHide(); // TODO(decl)

    IRanking getRanking(); // TODO(name)

    boolean isDataLimitToDP(); // TODO(decl)

    boolean isEmptyJoin(); // TODO(decl)

    void removeAlias(String text); // TODO(stmt)

    void setDataFilter(IDataFilter dataFilter); // TODO(stmt)

    Object setDataLimitToDP(boolean flag); // TODO(?void,ARG)

    Object setDuplicateRows(DataBlockDuplicateType dataBlockDuplicateType); // TODO(?CAST,void)

    void setEmptyJoin(boolean flag); // TODO(stmt)

    Object setHide(DataHide dataHide); // TODO(?void,ARG)

    void setRanking(IDataRanking dataRanking); // TODO(stmt)
}
