/*
 * Implements SectionTree with values fixed at construction. Each getter returns one constructor
 * argument unchanged, and there are no setters, so an instance always returns the same values. The
 * constructor's names don't match the getters. numeratorCount is returned as the first index and
 * denominatorCount as the second. pair and serverFilterValue come back as the first field and
 * value, formulaField3 and crystalValue as the second field and value, and flag as isOrdered.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SectionTree;

/**
 * The group a report's data drills down to: its path, the bounds of its records, the two
 * condition fields with their values, and whether the group is ordered (the others group).
 */
public class GroupPathCondition extends SectionTree {
    private GroupPath groupPath;
    private int numeratorCount;
    private int denominatorCount;
    private FormulaField3 pair;
    private CrystalValue serverFilterValue;
    private FormulaField3 formulaField3;
    private CrystalValue crystalValue;
    private boolean flag;
    /**
     * Every argument is stored as given, with no null or range check.
     */
    public GroupPathCondition(GroupPath groupPath, int numeratorCount, int denominatorCount, FormulaField3 pair, CrystalValue serverFilterValue, FormulaField3 formulaField3, CrystalValue crystalValue, boolean flag) {
        this.groupPath = groupPath;
        this.numeratorCount = numeratorCount;
        this.denominatorCount = denominatorCount;
        this.pair = pair;
        this.serverFilterValue = serverFilterValue;
        this.formulaField3 = formulaField3;
        this.crystalValue = crystalValue;
        this.flag = flag;
    }

    @Override
    public GroupPath getGroupPath() {
        return this.groupPath;
    }

    @Override
    public int getFirstIndex() {
        return this.numeratorCount;
    }

    @Override
    public int getSecondIndex() {
        return this.denominatorCount;
    }

    /**
     * Both fields are stored as FormulaField3 but returned as Object, so callers that need the
     * type must cast.
     */
    @Override
    public Object getFirstField() {
        return this.pair;
    }

    @Override
    public CrystalValue getFirstValue() {
        return this.serverFilterValue;
    }

    @Override
    public Object getSecondField() {
        return this.formulaField3;
    }

    @Override
    public CrystalValue getSecondValue() {
        return this.crystalValue;
    }

    @Override
    public boolean isOrdered() {
        return this.flag;
    }
}
