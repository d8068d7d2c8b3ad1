// Stand-in for the camera SDK's device types (com.lib.funsdk); no camera SDK is served here.
package com.lib.funsdk.support.models;

public enum FunDevType {
    MONITOR;

    public static FunDevType getType(int type) {
        for (FunDevType t : values()) {
            if (t.ordinal() == type) {
                return t;
            }
        }
        return null;
    }
}
