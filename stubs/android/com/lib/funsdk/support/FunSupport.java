// Stand-in for the camera SDK's entry point (com.lib.funsdk): the list of known devices; no
// camera SDK is served here.
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

import java.util.ArrayList;
import java.util.List;

public class FunSupport {
    private static FunSupport instance;
    private final List<FunDevice> devices = new ArrayList<>();

    private FunSupport() {
    }

    public static synchronized FunSupport getInstance() {
        if (instance == null) {
            instance = new FunSupport();
        }
        return instance;
    }

    // Adds the device; one already known with the same serial is replaced.
    public synchronized void setDeviceList(FunDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            String sn = devices.get(i).getDevSn();
            if (sn != null && sn.equals(device.getDevSn())) {
                devices.set(i, device);
                return;
            }
        }
        devices.add(device);
    }

    public synchronized FunDevice findDeviceById(int id) {
        for (FunDevice device : devices) {
            if (device.getId() == id) {
                return device;
            }
        }
        return null;
    }
}
