package com.belvenex.manager.activity;

import android.support.v7.app.AppCompatActivity;

import com.belvenex.common.utils.TaggedLogger;

/**
 * Base of the app's screens: an AppCompatActivity with a logger tagged by the screen's class.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final TaggedLogger logger = TaggedLogger.forClass(getClass());
}
