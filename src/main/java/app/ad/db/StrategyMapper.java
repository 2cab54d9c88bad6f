/*
 * Converts between database rows and AppConfig entries. fromCursor reads the row under the cursor
 * into one AppConfig. toContentValues turns a list of entries into insertable rows, each tagged
 * with a cache key. Both return Optional.absent() instead of throwing, so callers skip an
 * unreadable row or decline to write rather than handle exceptions.
 */
package app.ad.db;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import app.model.AppConfig;
import app.core.data.ads.AdStyle;
import app.util.CollectionUtils;

import app.link.route.deeplink.StringDecoder;

public class StrategyMapper {

  /**
   * Any missing column or failed read drops the whole row rather than filling in a default, and a
   * null or closed cursor also gives absent. The caller must already have moved the cursor onto a
   * row.
   */
  @NonNull public static Optional<AppConfig> fromCursor(@Nullable Cursor cursor) {
    if (cursor != null && !cursor.isClosed()) {
      long id;
      try {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      long timestamp;
      try {
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      String name;
      try {
        name = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      String label;
      try {
        label = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      int result;
      try {
        result = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      String extra;
      try {
        extra = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      String source;
      try {
        source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            "")));
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      AdStyle adStyle;
      try {
        // fromId gives absent for an unknown style id. orNull plus requireNonNull turns that into
        // an exception so the catch drops the row, e.g. a stored id that no AdStyle matches makes
        // the whole entry absent.
        adStyle = AdStyle.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            ""))))
            .orNull();
        Objects.requireNonNull(adStyle);
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      return Optional.of(new AppConfig(id, timestamp, name, label, result, extra, source, adStyle));
    }
    return Optional.absent();
  }

  @NonNull public static Optional<List<ContentValues>> toContentValues(
      @Nullable List<AppConfig> transactions, @Nullable final String cacheKey) {
    // A non-empty list and a non-empty key are both required; if either is missing the result is
    // absent, so no row is ever built without a key to group it by.
    if (!CollectionUtils.isNullOrEmpty(transactions) && !Strings.isNullOrEmpty(cacheKey)) {
      // Lists.transform returns a lazy view: apply runs again on every element access. Each
      // iteration therefore builds fresh ContentValues, and later changes to the source list show
      // through.
      return Optional.of(Lists.transform(transactions, new Function<AppConfig, ContentValues>() {
        @Override public ContentValues apply(AppConfig transaction) {
          ContentValues contentValues = new ContentValues();
          // Every row carries the same cache key, which StrategyRepository.add deletes by before
          // inserting.
          contentValues.put(StringDecoder.decode(""), cacheKey);
          contentValues.put(StringDecoder.decode(""),
              transaction.getStartValue());
          contentValues.put(StringDecoder.decode(""),
              transaction.getEndValue());
          contentValues.put(StringDecoder.decode(""),
              transaction.getName());
          contentValues.put(StringDecoder.decode(""),
              transaction.getLabel());
          contentValues.put(StringDecoder.decode(""),
              transaction.getLevel());
          contentValues.put(StringDecoder.decode(""),
              transaction.getUrl());
          contentValues.put(StringDecoder.decode(""), transaction.getKey());
          // Stores the style's numeric id rather than the object, since ContentValues holds only
          // primitives, strings and byte arrays.
          contentValues.put(StringDecoder.decode(""),
              transaction.getStyle().id);
          return contentValues;
        }
      }));
    }
    return Optional.absent();
  }
}
