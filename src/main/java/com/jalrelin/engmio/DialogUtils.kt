/*
 * Builds a loading dialog from the dialog_loading layout that back presses and outside taps cannot
 * dismiss. It is returned unshown, so callers must show and dismiss it.
 */
package com.jalrelin.engmio

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater

object DialogUtils {
    fun createLoadingDialog(context: Context, layoutInflater: LayoutInflater): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        return builder.create()
    }
}
