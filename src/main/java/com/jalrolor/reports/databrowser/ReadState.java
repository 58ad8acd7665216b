/*
 * Collects the state of a read: start, end and finish flags, an index, a row, and start and end
 * offsets, each written through its own setter.
 */
package com.jalrolor.reports.databrowser;

public class ReadState {
    private boolean end;
    private int endOffset;
    private boolean finish;
    private int index;
    private int row;
    private boolean start;
    private int startOffset;
    public void setEnd(boolean flag) {
        this.end = flag;
    }

    /**
     * Both offset setters name their parameter startGap; this one stores into endOffset, and
     * setStartOffset stores into startOffset.
     */
    public void setEndOffset(int startGap) {
        this.endOffset = startGap;
    }

    public void setFinish(boolean flag) {
        this.finish = flag;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setStart(boolean flag) {
        this.start = flag;
    }

    public void setStartOffset(int startGap) {
        this.startOffset = startGap;
    }
}
