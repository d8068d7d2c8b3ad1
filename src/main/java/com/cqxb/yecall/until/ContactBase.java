/*
 * Reads the device call log through the content resolver and turns each row into a Contacts
 * object. It returns an empty list when the READ_CALL_LOG permission is not granted.
 */
package com.cqxb.yecall.until;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;

import com.cqxb.yecall.t9search.model.Contacts;

import java.util.ArrayList;
import java.util.List;

/** Reads the phone's call log. */
public class ContactBase {
    private final Context context;

    public ContactBase(Context context) {
        this.context = context;
    }

    /** The calls, newest first; empty when the log can't be read. */
    public List<Contacts> getPhoneCallLists() {
        List<Contacts> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        // The order of these columns fixes the indexes 0–3 read in the loop below, so changing one
        // means changing the other.
        String[] columns = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        // The call log's default sort order is by date, newest first. try-with-resources closes
        // the cursor, and a null cursor just skips the loop.
        try (Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER)) {
            while (c != null && c.moveToNext()) {
                list.add(new Contacts(c.getString(0), c.getString(1), c.getInt(2), c.getLong(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
