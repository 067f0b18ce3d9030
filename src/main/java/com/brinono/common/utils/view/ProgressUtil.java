package com.brinono.common.utils.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Process-wide holder that tracks at most one ProgressDialog at a time.
 */
public class ProgressUtil {
    private static ProgressUtil progressUtil;
    private ProgressDialog processDia ;
    private ProgressUtil(){

    }

    public static ProgressUtil getInstances(){
        if (progressUtil==null){
            synchronized (ProgressUtil.class){
                if (progressUtil==null){
                    progressUtil = new ProgressUtil();
                }
            }
        }
        return progressUtil;
    }

    public void showProgress(Context context, String strMsg){
        showProgress(context, strMsg,true);
    }

    public void showProgress(Context context ,String strMsg ,boolean isCancelAble){
        try {
            // Closes any previous dialog first, so only the newest one is tracked. Any exception
            // here is printed and not rethrown.
            hideProgress(context);
            processDia = new ProgressDialog(context);
            processDia.setMessage(strMsg);
            processDia.setIndeterminate(true);
            processDia.setCancelable(isCancelAble);
            processDia.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideProgress(Context context){
        // Only a dialog still showing is cancelled and forgotten. One already closed some other
        // way keeps its reference.
        if (processDia!=null && processDia.isShowing()){
            processDia.cancel();
            processDia = null;
        }
    }

    public ProgressDialog getProcessDia() {
        return processDia;
    }
}
