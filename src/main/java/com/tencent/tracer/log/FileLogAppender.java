/*
 * Buffers formatted log lines in memory and writes them to rolling files on a dedicated
 * HandlerThread. A thread calling log reaches append, which formats the line and adds it to
 * whichever of two LogBuffers is currently the write buffer. A flush message runs flushBuffer on
 * the handler thread. It is sent after each flush interval, or at once when the buffer reaches
 * bufferSize characters. flushBuffer swaps the two buffers and writes the pending one through a
 * reusable char array. The target file is looked up again from LogFileConfig on each flush, so
 * rollover by date or size happens at flush time.
 */
package com.tencent.tracer.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileLogAppender
        extends LogAppender
        implements Handler.Callback
{
    public FileLogAppender(int level, boolean enabled, LogFormatter formatter, LogFileConfig config) {
        super(level, enabled, formatter);
        setConfig(config);
        bufferA = new LogBuffer();
        bufferB = new LogBuffer();
        writeBuffer = bufferA;
        pendingBuffer = bufferB;
        // Scratch array sized to bufferSize and reused by every flush, so output goes to the
        // writer in chunks of that many chars.
        chars = new char[config.getBufferSize()];

        // Old day directories are removed once here, and getWriter opens the current file now
        // rather than at the first flush.
        config.deleteExpiredFiles();
        getWriter();

        handlerThread = new HandlerThread(config.getNamePrefix(), config.getMaxBufferCount());
        if (null != handlerThread) {
            handlerThread.start(); // 让线程处于运行态，等待Looper
        }
        // handler stays null if the looper is unavailable; scheduleFlush checks for that, but
        // addToBuffer, cancelScheduledFlush and close do not.
        if (handlerThread.isAlive() && handlerThread.getLooper() != null) {
            handler = new Handler(handlerThread.getLooper(), (Handler.Callback)this);
        }
        // Starts the chain of delayed flushes that handleMessage keeps going.
        scheduleFlush();
    }

    public FileLogAppender(LogFileConfig config) {
        this(  63,
               true,
               LogFormatter.INSTANCE,
               config
             );
    }

    public void cancelScheduledFlush() {
        if (handler.hasMessages(MSG_ID_FLUSH_BUFFER)) {
            handler.removeMessages(MSG_ID_FLUSH_BUFFER);
        }
    }

    public void close() {
        // The last lines are written and the writer closed on the handler thread, after the
        // flushes already queued; the thread then ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                flushBuffer();
                closeWriter();
            }
        });
        handlerThread.quitSafely();
    }

    @Override
    protected void append(int level, Thread thread, long date, String tag, String msg, Throwable err) {
        addToBuffer(getFormatter().format(level, thread, date, tag, msg, err));
    }

    /**
     * Length is counted in chars of the formatted strings, and reaching bufferSize triggers an
     * early flush.
     */
    protected void addToBuffer(String message) {
        writeBuffer.append(message);
        if (writeBuffer.getLength() >= this.getConfig().getBufferSize() ) {
            // buffer is full: replace the delayed flush with an immediate one
            cancelScheduledFlush();
            handler.sendEmptyMessage(MSG_ID_FLUSH_BUFFER);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each flush schedules the next, so one delayed message keeps flushing every flushInterval
        // until it is removed or the thread quits.
        if (msg.what == MSG_ID_FLUSH_BUFFER) {
            flushBuffer();
            scheduleFlush();
        }
        return true;
    }

    private void scheduleFlush() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_ID_FLUSH_BUFFER, this.getConfig().getFlushInterval());
        }
    }

    private void flushBuffer() {
        // Calls from any other thread return without writing, which keeps writes to the file and
        // to the chars array on the handler thread.
        if (Thread.currentThread() != handlerThread) {
            return;
        }

        if (flushing) {
            return;
        }
        flushing = true;
        // After the swap, new lines go to the other buffer while this one is written out.
        swapBuffers();
        try {
            pendingBuffer.flushTo(getWriter(), chars);
        } catch (IOException ioe) {
        } finally {
            // Cleared even when the write threw or no writer could be opened, so those lines are
            // dropped, not retried.
            pendingBuffer.clear();
        }
        flushing = false;
    }

    private Writer getWriter() {
        File file = getConfig().getCurrentFile();
        // File.equals compares paths, so a new day directory or a new index from size rollover
        // counts as a different file and gets a fresh writer.
        if (file != null && !file.equals(currentFile)) {
            // file changed, re- open writer.
            currentFile = file;
            closeWriter();
            try {
                // Append mode keeps any lines already in the file from an earlier run.
                writer = new FileWriter(currentFile, true);
            } catch (IOException ioe) {
                // The file and the closed writer are forgotten, so the next flush opens it again.
                writer = null;
                currentFile = null;
                return null;
            }

        }
        return writer;
    }


    private void closeWriter() {
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void swapBuffers() {
        // Locked so both references change together; they are volatile so appending threads see
        // the new write buffer.
        synchronized (this) {
            if (writeBuffer == bufferA) {
                writeBuffer = bufferB;
                pendingBuffer = bufferA;
            } else {
                writeBuffer = bufferA;
                pendingBuffer = bufferB;
            }
        }
    }



    public LogFileConfig getConfig() {
        return config;
    }

    public void setConfig(LogFileConfig config) {
        this.config = config;
    }

    private volatile boolean flushing = false;

    /** 打印log的缓存 */
    private volatile LogBuffer bufferA;
    private volatile LogBuffer bufferB;
    private volatile LogBuffer writeBuffer;
    private volatile LogBuffer pendingBuffer;

    /**从打印log的缓存上转换成char的缓存 */
    private char[] chars;
    private FileWriter writer;
    private File currentFile;
    private LogFileConfig config;

    private HandlerThread handlerThread;
    private Handler handler;

    private static final int MSG_ID_FLUSH_BUFFER = 0x400;
}
