/*
 * Each showDialog replaces the stored reference, so Dissmiss closes only the dialog shown last;
 * earlier dialogs stay open until the user closes them.
 */
package com.ar.zennerex.helper;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shows one SweetAlertDialog at a time and keeps it, so a later Dissmiss can close it. The type is
 * one of SweetAlertDialog's type constants.
 */
public class DiaLogHelper {
    private static SweetAlertDialog dialog;

    public static void showDialog(Context context, String message, int type) {
        dialog = new SweetAlertDialog(context, type);
        dialog.setTitleText(message);
        dialog.show();
    }

    public static void Dissmiss() {
        // Before any showDialog there is nothing stored, and the call does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
