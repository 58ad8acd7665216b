/*
 * A filtered element that describes a block's data: duplicate-row handling, a hide condition, a
 * ranking, and flags for data limiting and empty joins, each with a getter and setter. It also
 * keeps named aliases, each a list of formula tokens. An alias can be added, read, listed by its
 * key and removed.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import java.util.ArrayList;
import java.util.Set;

public interface IDataBlock extends IFilteredElement {


    void addAlias(String text, ArrayList<IFormulaToken> arrayList);

    IList<IFormulaToken> getAlias(String text);

    Set<String> getAliasKeys();


    DataBlockDuplicateType getDuplicateRows();

    DataHide getHide();

    IDataRanking getRanking();

    boolean isDataLimitToDP();

    boolean isEmptyJoin();

    void removeAlias(String text);


    void setDataLimitToDP(boolean dataLimitToDP);

    void setDuplicateRows(DataBlockDuplicateType dataBlockDuplicateType);

    void setEmptyJoin(boolean emptyJoin);

    void setHide(DataHide dataHide);

    void setRanking(IDataRanking dataRanking);
}
