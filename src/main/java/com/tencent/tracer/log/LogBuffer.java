/*
 * Collects log lines in a concurrent queue with a running character count, then writes them out in
 * fixed-size chunks through a char array the caller supplies.
 */
package com.tencent.tracer.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LogBuffer
    implements Iterable<String>
{

    public LogBuffer() {
        lines = new ConcurrentLinkedQueue<String>();
        size = new AtomicInteger(0);
    }

    public int append(String line) {
        int len = line.length();
        lines.add(line);
        return size.addAndGet(len);
    }

    public void flushTo(Writer fw, char[] tmpBuffer) throws IOException {
        // With no writer or an empty scratch array, nothing is written and the lines stay queued.
        if ((fw == null) || (tmpBuffer == null) || (tmpBuffer.length == 0)) {
            return;
        }
        final int tmpSize = tmpBuffer.length;
        int pos = 0;
        int left = tmpSize;
        for (String line : this) {
            int len = line.length();
            int offset = 0;
            // Example with a 4-char array and lines "abc" and "defgh": "abc" fills 3 slots, "d"
            // completes "abcd", which is written, then "efgh" fills the array and is written,
            // leaving pos 0 so there is no tail write.
            while (len > 0) {
                int x = left > len ? len : left;
                // write chars to tmp buffer
                line.getChars(offset, offset + x, tmpBuffer, pos);
                pos += x;
                offset += x;
                len -= x;
                left -= x;
                if (left == 0) {
                    // tmp buffer is full: write it out and start over
                    fw.write(tmpBuffer, 0, tmpSize);
                    left = tmpSize;
                    pos = 0;
                }
            }
        }
        // Writes the partial chunk left after the last line.
        if (pos > 0) {
            fw.write(tmpBuffer, 0, pos);
        }
        fw.flush();
    }

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }

    public int getLength() {
        return size.get();
    }

    public void clear() {
        lines.clear();
        size.set(0);
    }

    private ConcurrentLinkedQueue<String> lines = null;
    private AtomicInteger size = null;

}
