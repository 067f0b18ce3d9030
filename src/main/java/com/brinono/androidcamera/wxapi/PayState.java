/*
 * Four states of a WeChat payment screen: paid, failed, order being checked, check failed.
 */
package com.brinono.androidcamera.wxapi;

public enum PayState {
    PAY_SUCCESS,
    PAY_FAIL,
    CHECK_ING,
    CHECK_FAIL
}
