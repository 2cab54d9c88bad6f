/*
 * Wraps a lock file in a directory, opened for writing, so that callers can take an exclusive
 * FileLock on its channel without blocking. The constructor opens the stream and channel,
 * tryAcquire takes or reuses the lock, and closeAndDelete releases the lock, closes both handles
 * and removes the file. Errors in the constructor are swallowed, which leaves fields null;
 * tryAcquire then returns false.
 */
package app.filecache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import app.io.util.files.FileCleaner;
import app.io.util.files.IoUtils;

/**
 * FileLockHolder
 * Holds and manages a file lock and associated streams.
 */
public final class FileLockHolder {
  public FileChannel channel;
  public FileOutputStream stream;
  public FileLock lock;
  public File file;

  public FileLockHolder(Context context, String dir, String fileName) {
    try {
      File f = new File(dir, fileName);
      this.file = f;
      // Create the lock file if it does not exist yet.
      if (!f.exists()) {
        FileCleaner.deleteRecursive(f);
        f.createNewFile();
      }
      // Opening with append false truncates the file, and the channel obtained here is the one
      // that later locks are taken on.
      FileOutputStream fos = new FileOutputStream(f, false);
      this.stream = fos;
      this.channel = fos.getChannel();
    } catch (Throwable ignored) {
    }
  }

  public final void closeStreams() {
    if (channel != null) { IoUtils.closeChannel(channel); channel = null; }
    if (stream != null) { IoUtils.closeStream(stream); stream = null; }
  }

  public final synchronized void closeAndDelete() {
    // The lock is released before its channel is closed, so the lock field is cleared while the
    // channel can still service the release.
    releaseLock();
    closeStreams();
    if (file != null && file.exists()) {
      file.delete();
    }
    // With file null, later tryAcquire calls return false until a new holder is built.
    file = null;
  }

  public final void releaseLock() {
    if (lock != null) {
      try {
        lock.release();
        lock = null;
      } catch (Throwable ignored) {
      }
    }
  }

  public final synchronized boolean tryAcquire() {
    if (file == null) return false;
    // A lock already held and still valid is reused, so repeated calls are idempotent.
    if (lock != null && lock.isValid()) return true;
    if (channel == null) return false;
    try {
      // tryLock returns null when another process holds the lock; an overlapping lock in this JVM
      // throws and is caught, so both cases give false.
      lock = channel.tryLock();
      if (lock != null) {
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }
}
