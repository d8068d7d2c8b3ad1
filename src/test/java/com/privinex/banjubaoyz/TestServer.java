package com.privinex.banjubaoyz;

import android.os.Looper;
import android.widget.EditText;

import com.privinex.banjubaoyz.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once for the run on a free port and points the app at it. */
public final class TestServer {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static String url;

    public static synchronized String start() throws Exception {
        if (url != null) return url;
        url = launch();
        System.setProperty("community.server", url);
        return url;
    }

    /** Starts a server stand-in of its own on a free port, with the given extra arguments (the published version); returns its URL. */
    public static String launch(String... args) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<>(List.of(java, "stubs/server/CommunityServer.java", String.valueOf(port)));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.split(" ");
                    if (parts.length == 3 && parts[0].equals("verifycode")) CODES.put(parts[1], parts[2]);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) throw new IllegalStateException("server did not start");
                Thread.sleep(100);
            }
        }
        return "http://127.0.0.1:" + port;
    }

    /** Logs in through the login screen, as a user does; returns once the screen has finished. */
    public static LoginActivity login(String phone, String password) throws Exception {
        start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_sure).performClick();
        await(activity::isFinishing);
        return activity;
    }

    /** The code the server printed for this phone, waiting for it to arrive. */
    public static String codeFor(String phone) {
        await(() -> CODES.containsKey(phone));
        return CODES.remove(phone);
    }

    /** Runs the paused main looper until the condition holds (the reply has been handled), at most 15 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
