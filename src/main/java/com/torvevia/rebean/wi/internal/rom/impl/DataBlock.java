/*
 * Keeps a block's filter and ranking as single parts, a few plain settings, and a map of aliases,
 * each mapped to the list of tokens that defines it. Aliases keep the order in which they were
 * first added, since the map is a LinkedHashMap. addAlias and removeAlias mark the element
 * modified, and copying the block copies the filter, the ranking and every alias list.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.model.reportspec.DataBlockDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Data of a block: its filter and ranking, how it treats duplicate rows and empty joins, and the aliases that its
 * formulas name, each standing for the tokens of its definition.
 */
public class DataBlock extends DesignElement implements IDataBlock {

    private IDataFilter dataFilter;

    private IDataRanking ranking;

    private DataBlockDuplicateType duplicateRows;

    private DataHide hide;

    private boolean dataLimitToDP;

    private boolean emptyJoin;

    /**
     * Alias lists are not parts: the tokens in them are never adopted, unlike the filter and
     * ranking.
     */
    private Map<String, IList<IFormulaToken>> aliases = new LinkedHashMap<String, IList<IFormulaToken>>();

    public IDataFilter getDataFilter() {
        return dataFilter;
    }

    public void setDataFilter(IDataFilter dataFilter) {
        release(this.dataFilter);
        this.dataFilter = adopt(dataFilter);
    }

    public IDataRanking getRanking() {
        return ranking;
    }

    public void setRanking(IDataRanking dataRanking) {
        release(this.ranking);
        this.ranking = adopt(dataRanking);
    }

    public DataBlockDuplicateType getDuplicateRows() {
        return duplicateRows;
    }

    public void setDuplicateRows(DataBlockDuplicateType dataBlockDuplicateType) {
        this.duplicateRows = dataBlockDuplicateType;
        modified();
    }

    public DataHide getHide() {
        return hide;
    }

    public void setHide(DataHide dataHide) {
        this.hide = dataHide;
        modified();
    }

    public boolean isDataLimitToDP() {
        return dataLimitToDP;
    }

    public void setDataLimitToDP(boolean dataLimitToDP) {
        this.dataLimitToDP = dataLimitToDP;
        modified();
    }

    public boolean isEmptyJoin() {
        return emptyJoin;
    }

    public void setEmptyJoin(boolean emptyJoin) {
        this.emptyJoin = emptyJoin;
        modified();
    }

    public void addAlias(String text, ArrayList<IFormulaToken> arrayList) {
        // The tokens are copied into a new list, so later changes to the caller's list don't reach
        // the block. Adding a key that already exists replaces its definition and keeps its place
        // in the order.
        IList<IFormulaToken> definition = new CheckedList<IFormulaToken>();
        definition.addAll(arrayList);
        aliases.put(text, definition);
        modified();
    }

    public IList<IFormulaToken> getAlias(String text) {
        // Returns the stored list itself, not a copy, so writing to it changes the alias without
        // marking the block modified. Returns null for an unknown key.
        return aliases.get(text);
    }

    public Set<String> getAliasKeys() {
        // Returns a copy of the keys, so the caller may change it, or remove aliases while
        // iterating it, without disturbing the map.
        return new LinkedHashSet<String>(aliases.keySet());
    }

    public void removeAlias(String text) {
        // Marks the block modified only when the key was actually present, so removing an unknown
        // alias changes nothing.
        if (aliases.remove(text) != null) {
            modified();
        }
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        dataFilter = copyPart(dataFilter);
        ranking = copyPart(ranking);
        Map<String, IList<IFormulaToken>> copied = new LinkedHashMap<String, IList<IFormulaToken>>();
        for (Map.Entry<String, IList<IFormulaToken>> entry : aliases.entrySet()) {
            // Each definition gets a new list, so alias edits on the copy don't reach the source,
            // but the token objects are shared.
            IList<IFormulaToken> definition = new CheckedList<IFormulaToken>();
            definition.addAll(entry.getValue());
            copied.put(entry.getKey(), definition);
        }
        aliases = copied;
    }
}
