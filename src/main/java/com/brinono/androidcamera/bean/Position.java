package com.brinono.androidcamera.bean;

/**
 * 位置类（行、列）
 */
public class Position {
    /*行*/
    private int row;
    /*列*/
    private int column;

    /**构造函数
     * @param row 行
     * @param column 列
     */
    public Position(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /*得到行*/
    public int getRow() {
        return row;
    }

    /*返回显示信息*/
    public String toDisplayString() {
        // Values are shown as stored, without adding one, e.g. row 2 and column 3 give "2行 3列".
        return row + "行 " + column + "列";
    }

    /*得到列*/
    public int getColumn() {
        return column;
    }

    /**
     * 设置行
     *
     * @param row 行
     */
    public void setRow(int row) {
        this.row = row;
    }

    /**
     * 设置列
     *
     * @param column 列
     */
    public void setColumn(int column) {
        this.column = column;
    }
}
