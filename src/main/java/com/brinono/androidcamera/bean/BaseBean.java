/*
 * A plain Serializable holder with a getter and setter for each reply field. It does no checks or
 * conversion of its own.
 */
package com.brinono.androidcamera.bean;

import java.io.Serializable;

/**
 * The common reply of the app's server: code 1 means success, msg carries the payload or the
 * error text.
 */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
