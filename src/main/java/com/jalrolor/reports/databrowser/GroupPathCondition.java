package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.FormulaField3;

public class GroupPathCondition {
    private GroupPath groupPath;
    private int numeratorCount;
    private int denominatorCount;
    private FormulaField3 pair;
    private CrystalValue serverFilterValue;
    private FormulaField3 formulaField3;
    private CrystalValue crystalValue;
    private boolean flag;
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
}
