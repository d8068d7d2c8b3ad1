package com.privinex.banjubaoyz.beans;

/** A server reply: success and its message. The other replies that carry these extend it. */
public class BaseYzmOK {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
