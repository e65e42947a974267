/*
 * Keeps one static ModIcon for the app. run builds it for the given activity, and onActivityResult
 * forwards results to it once run has been called.
 */
package com;

import android.app.Activity;
import android.content.Intent;

import com.bz.jiachasdk.ui.ModIcon;

public class jc {

    public static ModIcon modIcon;

    public static void run(Activity activity){
        modIcon=new ModIcon(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(modIcon!=null) modIcon.onActivityResult(requestCode,resultCode,data);

    }

}
