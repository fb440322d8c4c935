// Stand-in for Play Core's in-app update, whose answers come from the Play Store app, which is not on this host: see README, "Stand-ins".
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
