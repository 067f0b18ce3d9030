/*
 * Holds a mirror grid size as line and row counts and builds its display label from them.
 */
package com.brinono.androidcamera.bean;

public class MirrorBean {
    private int lineCount;
    private int rowCount;

    public MirrorBean(int lineCount, int rowCount) {
        this.lineCount = lineCount;
        this.rowCount = rowCount;
    }

    public String getName() {
        // For 2 lines and 3 rows the label reads "2行 3列".
        return lineCount + "行 " + rowCount + "列";
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
