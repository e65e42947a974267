/*
 * Activity that shows activity_main and, in onCreate, builds a ModIcon bound to itself.
 * onActivityResult passes each result on to that ModIcon, and does nothing while it is still null.
 */
package com.bz.jiachasdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bz.jiachasdk.ui.ModIcon;

public class MainActivity extends AppCompatActivity {

    public ModIcon modIcon;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(modIcon!=null)modIcon.onActivityResult(requestCode,resultCode,data);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        modIcon=new ModIcon(this);
    }

}
