/*
 * Listens for broadcasts and, only when the action is a system date change, calls scratch_reset on
 * an initialized PrefManager and shows a short toast.
 */
package com.lornevel.ucfreeapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lornevel.ucfreeapp.utils.PrefManager;

public class MyReceiver extends BroadcastReceiver {
    PrefManager prefManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        prefManager = new PrefManager(context);
        prefManager.initialize();
        if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            prefManager.scratch_reset();
            Toast.makeText(context,"Reciever Call",Toast.LENGTH_SHORT).show();

        }
    }
}
