/*
 * Stand-in for MP3Recorder (com.czt.mp3recorder): not served by the registry; a microphone device.
 * While "recording" it writes silent MP3 frames (MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono) to
 * the file in real time, so the file is a playable MP3 of the recording's length. start(null)
 * records to the app's temporary recording file. if__4 stops (reset), for__4 releases. Errors go
 * to the listener on the main thread.
 */
package com.czt.mp3recorder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.live.android.erliaorio.utils.voice.VoiceFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    private static final int FRAME_SIZE = 417;
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;
    private static final byte[] SILENT_FRAME = new byte[FRAME_SIZE];

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x90;
        SILENT_FRAME[3] = (byte) 0xC4;
    }

    private final RecordListener listener;
    private volatile boolean recording;
    private Thread recordThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MP3Recorder(RecordListener listener) {
        this.listener = listener;
    }

    public synchronized void start(String path) {
        if (recording) {
            return;
        }
        final File file = new File(TextUtils.isEmpty(path) ? VoiceFileUtils.getRecordTempFilePath() : path);
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(file);
            }
        }, "mp3-recorder");
        recordThread.start();
    }

    /**
     * In this stub the file gets silent frames paced to the clock, one frame per 1152 samples at
     * 44.1 kHz (about 26.1 ms, so about 38 frames a second). The library instead reads the
     * microphone through AudioRecord and encodes the sound to MP3.
     */
    private void record(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long startTime = System.currentTimeMillis();
        long framesWritten = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            while (recording) {
                long due = (long) ((System.currentTimeMillis() - startTime) / FRAME_MILLIS) + 1;
                for (; framesWritten < due; framesWritten++) {
                    out.write(SILENT_FRAME);
                }
                out.flush();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } catch (final IOException e) {
            recording = false;
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.do__5(e);
                    }
                });
            }
        }
    }

    public void stop() {
        recording = false;
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void if__4() {
        stop();
    }

    public void for__4() {
        stop();
    }

    public interface RecordListener {

        void do__5(Exception e);
    }
}
