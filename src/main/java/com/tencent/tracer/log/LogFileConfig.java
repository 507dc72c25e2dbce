/*
 * Holds the settings for file logging and works out which file to write to. Logs live in one
 * directory per day under logDir, named with the yyyy-MM-dd pattern, and each file is named by a
 * numeric index plus fileSuffix. getCurrentFile creates today's directory and picks the
 * highest-index file, moving to the next index once that file passes maxFileSize. It also deletes
 * the lowest-index files beyond maxFileCount. deleteExpiredFiles removes whole day directories
 * older than maxFileAge.
 */
package com.tencent.tracer.log;

import com.tencent.util.bits.DateFormatHelper;
import com.tencent.util.bits.FileUtil2;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class LogFileConfig {
    public LogFileConfig(
            File logDir,
            int maxFileCount,
            int maxFileSize,
            int bufferSize,
            String namePrefix,
            long flushInterval,
            int maxBufferCount,
            String fileSuffix,
            long mFileMaxAge
    ) {
        setLogDir(logDir);
        setMaxFileCount(maxFileCount);
        setMaxFileSize(maxFileSize);
        setBufferSize(bufferSize);
        setNamePrefix(namePrefix);
        setFlushInterval(flushInterval);
        setMaxBufferCount(maxBufferCount);
        setFileSuffix(fileSuffix);
        setMaxFileAge(mFileMaxAge);
    }

    /**
     * FileLogAppender calls this on every flush, so the directory creation and the deletions in
     * findAvailableFile run each time.
     */
    public File getCurrentFile() {
        return getFileForTime(System.currentTimeMillis());
    }

    private File getFileForTime(long time) {
        File dir = getDirForTime(time);
        return findAvailableFile(dir);
    }
    public File getDirForTime(long time) {
        final File dir = new File(getLogDir(), DATE_FORMAT.format(time));
        dir.mkdirs();
        return dir;
    }
    private static SimpleDateFormat DATE_FORMAT = DateFormatHelper.createDateFormat("yyyy-MM-dd");

    private File findAvailableFile(File dir) {
        File[] files = listLogFiles(dir);
        if (files == null || files.length == 0) {
            // An empty directory, or one listFiles returns null for, starts at index 1; the file
            // does not exist yet and the writer creates it.
            return new File(dir, "1" + getFileSuffix());
        } else {
            sortFiles(files);
            File last = files[files.length - 1];
            // Negative while under the limit, so the loop deletes nothing; with the default
            // Integer.MAX_VALUE it is never positive.
            int deleteCount = files.length - getMaxFileCount();
            // Example: files 1, 2 and 3 with maxFileCount 2 give deleteCount 1. If 3 is over
            // maxFileSize, index 4 is chosen and deleteCount becomes 2, deleting 1 and 2 so that 3
            // and the new 4 remain.
            if (((int)last.length()) > getMaxFileSize()) {
                int index = parseIndex(last) + 1;
                last = new File(dir, index + getFileSuffix());
                ++deleteCount;
            }
            // delete files if file count > max
            for (int i = 0; i < deleteCount; ++i) {
                files[i].delete(); // ignore failure
            }
            return last;
        }
    }

    public File [] listLogFiles(File dir) {
        return dir.listFiles(LOG_FILTER);
    }

    private FileFilter LOG_FILTER = new FileFilter() {
        public boolean accept(File pathname) {
            // Accepts names with the suffix whose text before the first dot parses as an int, such
            // as 12.log.
            if (!pathname.getName().endsWith(getFileSuffix())) {
                return false;
            }

            return parseIndex(pathname) != -1;
        }
    };

    private static FileFilter DIR_FILTER = new FileFilter() {
        public boolean accept(File pathname) {
            if (!pathname.isDirectory()) {
                return false;
            }
            // Keeps only directories whose names parse with DATE_FORMAT to a time after the epoch.
            return LogFileConfig.parseDateFromName(pathname) > 0;
        }
    };

    public static long parseDateFromName(File pathname) {
        try {
            // Any exception from parsing gives -1, which callers treat as not a day directory.
            return DATE_FORMAT.parse(pathname.getName()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public void deleteExpiredFiles() {
        if (getLogDir() == null) {
            return;
        }
        File[] files = getLogDir().listFiles(DIR_FILTER);
        if (files == null) {
            return;
        }
        for (File file : files) {
            long createTime = parseDateFromName(file);
            // The parsed time is the start of that day, so age counts from the day's start; with
            // the default Long.MAX_VALUE for maxFileAge, no directory is ever old enough.
            if (System.currentTimeMillis() - createTime > getMaxFileAge()) {
                FileUtil2.deleteFile(file);
            }
        }
    }

    private Comparator<? super File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File object1, File object2) {
            return compareFiles(object1, object2);
        }
        public int compareFiles(File file1, File file2) {
            int i1 = parseIndex(file1);
            int i2 = parseIndex(file2);
            // Orders by numeric index, so 10.log sorts after 9.log, which name order would not do.
            return i1 - i2;
        }
    };

    public File[] sortFiles(File[] files) {
        Arrays.sort(files, FILE_COMPARATOR);
        return files;
    }

    private static int parseIndex(File file) {
        int index = -1;
        try {
            String name = file.getName();
            // Takes the text before the first dot; a name with no dot or with non-numeric text
            // throws and yields -1.
            index = Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (Exception e) {
            // ignore
        }
        return index;
    }

    /**
     * @return the namePrefix
     */
    public String getNamePrefix() {
        return namePrefix;
    }

    /**
     * @param namePrefix the namePrefix to set
     */
    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * @return the maxFileSize
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * @param maxFileSize the maxFileSize to set
     */
    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * @return the maxFileCount
     */
    public int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * @param maxFileCount the maxFileCount to set
     */
    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    /**
     * @return the bufferSize
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * @param bufferSize the bufferSize to set
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * @return the flushInterval
     */
    public long getFlushInterval() {
        return flushInterval;
    }

    /**
     * @param flushInterval the flushInterval to set
     */
    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    /**
     * @return the logDir
     */
    public File getLogDir() {
        return logDir;
    }

    /**
     * @param logDir the logDir to set
     */
    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    /**
     * @return the maxBufferCount
     */
    public int getMaxBufferCount() {
        return maxBufferCount;
    }

    /**
     * @param maxBufferCount the maxBufferCount to set
     */
    public void setMaxBufferCount(int maxBufferCount) {
        this.maxBufferCount = maxBufferCount;
    }

    /**
     * @return the fileSuffix
     */
    public String getFileSuffix() {
        return fileSuffix;
    }

    /**
     * @param fileSuffix the fileSuffix to set
     */
    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    /**
     * @return the maxFileAge
     */
    public long getMaxFileAge() {
        return maxFileAge;
    }

    /**
     * @param maxFileAge the maxFileAge to set
     */
    public void setMaxFileAge(long maxFileAge) {
        this.maxFileAge = maxFileAge;
    }

    private String namePrefix = "Tracer.File";
    private int maxFileSize = Integer.MAX_VALUE;
    private int maxFileCount = Integer.MAX_VALUE;
    /**
     * Also sets the size of FileLogAppender's scratch char array and the buffer length at which it
     * flushes early.
     */
    private int bufferSize = 4096;
    private long flushInterval = 1000 * 10L; // default 10 seconds

    private File logDir;
    private int maxBufferCount = 10;
    private String fileSuffix = ".log";

    /**
     * Compared in milliseconds against the age of day directories.
     */
    private long maxFileAge = Long.MAX_VALUE;
}
