/*
 * Pairs a file record with its Properties and names a snapshot file beside the record's file: the
 * record name, a dot and the current milliseconds, such as "name.12345".
 */
package app.sync;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.Properties;

public final class PropertiesSnapshot {
  public final FileRecord record;
  public final File snapshot;
  public final Properties properties;

  public PropertiesSnapshot(@NotNull FileRecord fileRecord, @NotNull Properties properties) {
    this.record = fileRecord;
    this.properties = properties;
    this.snapshot = new File(this.record.getFile().getParentFile(), this.record.name + '.' + System.currentTimeMillis());
  }
}
