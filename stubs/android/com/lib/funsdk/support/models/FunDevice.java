// Stand-in for the camera SDK's device (com.lib.funsdk): a camera's details; no camera SDK is
// served here, so no stream is opened.
package com.lib.funsdk.support.models;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plain holder of a camera's details with nothing behind it; each instance takes its id from one
 * shared counter that starts at 1.
 */
public class FunDevice {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private String gid;
    private String devName;
    private String devSn;
    private FunDevType devType;
    private String loginName;
    private String loginPsw;
    private boolean remote;
    private FunDevStatus devStatus;

    public int getId() {
        return id;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setDevType(FunDevType devType) {
        this.devType = devType;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setDevStatus(FunDevStatus devStatus) {
        this.devStatus = devStatus;
    }
}
