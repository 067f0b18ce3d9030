/*
 * Shows an indeterminate ProgressDialog through a lazily created singleton. The singleton keeps a
 * reference to the current dialog so that a later dismiss can close it. show always calls dismiss
 * before creating a new dialog, so at most one tracked dialog is showing at a time.
 */
package com.brinono.common.utils.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Process-wide holder that tracks at most one ProgressDialog at a time.
 */
public class LoadingDialogUtil {
    private static LoadingDialogUtil instance;
    private ProgressDialog progressDialog ;
    private LoadingDialogUtil(){

    }

    /**
     * Double-checked creation under the class lock, so only the first call creates the instance.
     */
    public static LoadingDialogUtil getInstance(){
        if (instance==null){
            synchronized (LoadingDialogUtil.class){
                if (instance==null){
                    instance = new LoadingDialogUtil();
                }
            }
        }
        return instance;
    }

    public void show(Context context, String message){
        // Cancelable by default.
        show(context, message,true);
    }

    public void show(Context context ,String message ,boolean cancelable){
        try {
            // Closes any previous dialog first, so only the newest one is tracked. Any exception
            // here is printed and not rethrown.
            dismiss(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss(Context context){
        // Only a dialog still showing is cancelled and forgotten. One already closed some other
        // way keeps its reference.
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * May be null, and may be a dialog that is no longer showing, because dismiss keeps the
     * reference to a dialog that closed some other way.
     */
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
