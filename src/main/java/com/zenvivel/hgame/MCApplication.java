/*
 * Creates the shared MCConfig instance once, when the application process starts.
 */
package com.zenvivel.hgame;

import android.app.Application;

public class MCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MCConfig.getInstance(this);
    }
}
