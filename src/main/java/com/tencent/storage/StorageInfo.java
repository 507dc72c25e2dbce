package com.tencent.storage;

import android.os.StatFs;

import java.io.File;

/**
 * A simple container for a directory, and quota information about
 * a provided directory.
 *
 */
public class StorageInfo {
	private File directory;
	private long totalBytes;
	private long availableBytes;
	
	/**
	 * Returns the directory that this object represents.
	 * @return the directory for this object
	 */
	public File getDirectory() {
		return directory;
	}

    /**
     * Set the directory that this object represents.
     * @param directory
     */
	public void setDirectory(File directory) {
		this.directory = directory;
	}
	
	/**
	 * Returns the total number of bytes of the file system holding this directory.
	 * @return total number of bytes this storage entity holds
	 */
	public long getTotalBytes() {
		return totalBytes;
	}
	
    /**
     * Set the total number of bytes of the file system holding this directory.
     * @param totalBytes
     */
	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	
    /**
     * Returns the number of bytes available within this directory.
     * @return number of bytes available
     */
	public long getAvailableBytes() {
		return availableBytes;
	}

    /**
     * Sets the number of bytes available within this directory.
     * @param availableBytes number of available bytes in this directory
     */
	public void setAvailableBytes(long availableBytes) {
		this.availableBytes = availableBytes;
	}

	/**
	 * Measures the storage capacity and availability for a given directory.
	 * @param dir   the directory being measured
	 * @return      object containing directory, total, and available byte info
	 */
	public static StorageInfo measure(File dir) {
		StorageInfo info = new StorageInfo();
		info.setDirectory(dir);
		// StatFs reports the file system holding the directory, so the values describe the whole
		// volume rather than the directory's own contents.
		StatFs stats = new StatFs(dir.getAbsolutePath());
		long blockSize = stats.getBlockSize();
		long totalBlocks = stats.getBlockCount();
		long availableBlocks = stats.getAvailableBlocks();
		
		// Both products use long, so large volumes do not overflow; for example 4096-byte blocks
		// times 1,000,000 blocks gives 4,096,000,000 bytes.
		info.setTotalBytes(totalBlocks * blockSize);
		info.setAvailableBytes(availableBlocks * blockSize);
		return info;
	}
	
	@Override
	public String toString() {
		// This prints available before total, and it throws NullPointerException when no directory
		// has been set.
		return String.format("[%s : %d / %d]",
				getDirectory().getAbsolutePath(),
				getAvailableBytes(),
				getTotalBytes()
		);
	}
}
