/*
 * Activity base class that only forwards onCreate to AppCompatActivity.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no behaviour yet, so a subclass acts as a plain AppCompatActivity.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
