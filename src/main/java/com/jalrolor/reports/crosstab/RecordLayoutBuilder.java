/*
 * Holds the counts of a record layout: blobs, constants, formulas, on-demand, print-time and
 * recurring, plus a print-time size. Each is zero until set and is read and written through plain
 * accessors. reset and setGroupRange change nothing, so the counts keep their values across a
 * reset.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.CrossTabCollection;

public class RecordLayoutBuilder {
    /**
     * Kept from construction; reset does not replace it.
     */
    private CrossTabCollection crossTabs;
    /**
     * The counts are plain ints with no range checks, so a negative value is stored as given.
     */
    private int blobCount;
    private int constantCount;
    private int formulaCount;
    private int onDemandCount;
    private int printTimeCount;
    private int printTimeSize;
    private int recurringCount;
    public RecordLayoutBuilder(CrossTabCollection crossTabs) {
        this.crossTabs = crossTabs;
    }

    public int getBlobCount() {
        return this.blobCount;
    }

    public int getConstantCount() {
        return this.constantCount;
    }

    public int getFormulaCount() {
        return this.formulaCount;
    }

    public int getPrintTimeCount() {
        return this.printTimeCount;
    }

    public int getPrintTimeSize() {
        return this.printTimeSize;
    }

    public int getRecurringCount() {
        return this.recurringCount;
    }

    public void reset(CrossTabCollection crossTabs) {
    }

    public void setBlobCount(int value) {
        this.blobCount = value;
    }

    public void setConstantCount(int value) {
        this.constantCount = value;
    }

    public void setFormulaCount(int value) {
        this.formulaCount = value;
    }

    public void setGroupRange(int level, int groupStart, int itemCount) {
    }

    /**
     * Sets onDemandCount despite the parameter's name; formulaCount is left as it was.
     */
    public void setOnDemandCount(int formulaCount) {
        this.onDemandCount = formulaCount;
    }

    public void setPrintTimeCount(int value) {
        this.printTimeCount = value;
    }

    public void setPrintTimeSize(int value) {
        this.printTimeSize = value;
    }

    public void setRecurringCount(int value) {
        this.recurringCount = value;
    }
}
