/*
 * Produces an uppercase hex MD5 digest of the app's first signing certificate. getSignatureMd5
 * reads the package signatures and passes the first one's bytes to toMd5Hex. Both return an empty
 * string when their lookup fails.
 */
package com.brinono.common.utils.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名相关工具类
 */
public class SignatureUtil {

    private static final String TAG = "SignatureUtil";

    /**
     * 将字节数组进行MD5转换
     * @param data 字节数组
     * @return MD5转换后的大写字符串
     */
    private static String toMd5Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            byte[] hash = md5.digest();

            for (byte value : hash) {
                // Masking turns a signed byte into 0 to 255, and single-digit values get a leading
                // zero, so 10 becomes 0a and -1 becomes ff; the 16 digest bytes give 32
                // characters.
                int i = value & 0xff;
                if (Integer.toHexString(i).length() == 1) {
                    sb.append("0").append(Integer.toHexString(i));
                } else {
                    sb.append(Integer.toHexString(i));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "encrypt md5 failed", e);
        }

        return sb.toString().toUpperCase();
    }

    /**
     * 获取当前程序的签名Md5 hex string
     * @param context 设备context
     * @return app签名Md5 hex string
     */
    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is hashed.
            return toMd5Hex(pi.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get package info failed", e);
        }
        return "";
    }
}
