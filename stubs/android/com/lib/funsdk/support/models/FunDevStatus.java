// Stand-in for the camera SDK's device states (com.lib.funsdk); no camera SDK is served here.
package com.lib.funsdk.support.models;

public enum FunDevStatus {
    OFFLINE, ONLINE;

    public static FunDevStatus getStatus(int status) {
        for (FunDevStatus s : values()) {
            if (s.ordinal() == status) {
                return s;
            }
        }
        return null;
    }
}
