/*
 * Stores strings as files in a folder under the app's cache directory, one file per key, with the
 * expiry deadline written before the first newline. put works out the deadline and write saves
 * "deadline\nvalue". getAsString reads the whole file back, splits it at the first newline and
 * deletes the entry once the deadline has passed. Keys become file names through file(), so put
 * and getAsString meet only because both map a key the same way.
 */
package com.cqxb.until;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache folder: one file per key, holding the expiry time
 * (epoch ms, 0 = never) on its first line and the value after it.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // write calls mkdirs again, so a folder deleted after construction is recreated on the
        // next put.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, 0, value);
    }

    /** Keeps value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Example: saveTime 60 at now = 1,000,000 gives deadline 1,060,000. The long literal keeps
        // the multiplication out of int overflow for large saveTime.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    /** The value, or null when missing or expired (an expired entry is removed). */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        String text;
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
        // Only the first newline splits header from value, so a value that holds newlines comes
        // back whole.
        int nl = text.indexOf('\n');
        if (nl < 0) return null;
        long deadline;
        try {
            deadline = Long.parseLong(text.substring(0, nl));
        } catch (NumberFormatException e) {
            return null;
        }
        // A deadline of 0 comes from put without a time, and such entries never expire.
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            f.delete();
            return null;
        }
        return text.substring(nl + 1);
    }

    private boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }

    private void write(String key, long deadline, String value) {
        // A null value deletes the entry instead of writing one.
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        try {
            // URL-encoding turns characters such as '/' into '%2F', so any key gives a single file
            // name inside dir. The hash-code name is used only if encoding throws.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}
