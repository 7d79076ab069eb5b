// Stand-in for the FFmpeg Android library (com.github.hiteshsondhi88.libffmpeg). The served library
// copies an Android-built ffmpeg executable into the app and runs it, which cannot run on this
// host; this one runs the machine's own ffmpeg (the "ffmpeg.binary" system property, else "ffmpeg"
// from PATH) with exactly the arguments it is given.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    /**
     * The context is ignored here, while the library keeps it to locate its copied executable.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /**
     * Succeeds when the ffmpeg executable runs and exits cleanly, fails when it can't be run.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // The handler is called on the caller's thread before this returns, and
        // FFmpegNotSupportedException is never thrown; the library loads in an AsyncTask and
        // throws that exception on an unsupported CPU.
        boolean loaded;
        try {
            Process process = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
            while (process.getInputStream().read() != -1) {
            }
            loaded = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            loaded = false;
        }
        if (loaded) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }

    /**
     * Runs ffmpeg with the given arguments on a worker thread, one command at a time, and reports
     * back on the main thread.
     */
    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("An ffmpeg command is already running");
        }
        running = true;
        final List<String> command = new ArrayList<>();
        command.add(binary());
        command.addAll(Arrays.asList(cmd));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                boolean succeeded;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true)
                            .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    succeeded = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e).append('\n');
                    succeeded = false;
                }
                running = false;
                final boolean success = succeeded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }.start();
    }
}
