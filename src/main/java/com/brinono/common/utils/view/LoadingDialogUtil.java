package com.brinono.common.utils.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Process-wide holder that tracks at most one ProgressDialog at a time.
 */
public class LoadingDialogUtil {
    private static LoadingDialogUtil progressUtil;
    private ProgressDialog processDia ;
    private LoadingDialogUtil(){

    }

    public static LoadingDialogUtil getInstance(){
        if (progressUtil==null){
            synchronized (LoadingDialogUtil.class){
                if (progressUtil==null){
                    progressUtil = new LoadingDialogUtil();
                }
            }
        }
        return progressUtil;
    }

    public void show(Context context, String strMsg){
        show(context, strMsg,true);
    }

    public void show(Context context ,String strMsg ,boolean isCancelAble){
        try {
            // Closes any previous dialog first, so only the newest one is tracked. Any exception
            // here is printed and not rethrown.
            dismiss(context);
            processDia = new ProgressDialog(context);
            processDia.setMessage(strMsg);
            processDia.setIndeterminate(true);
            processDia.setCancelable(isCancelAble);
            processDia.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss(Context context){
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
