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

import app.model.Transaction;
import app.core.sdk.style.AdStyle;
import app.core.sdk.util.CollectionUtils;

import app.link.route.deeplink.StringDecoder;

public class StrategyMapper {

  @NonNull public static Optional<Transaction> fromCursor(@Nullable Cursor cursor) {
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
        adStyle = AdStyle.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(
            ""))))
            .orNull();
        Objects.requireNonNull(adStyle);
      } catch (Throwable ignore) {
        return Optional.absent();
      }
      return Optional.of(new Transaction(id, timestamp, name, label, result, extra, source, adStyle));
    }
    return Optional.absent();
  }

  @NonNull public static Optional<List<ContentValues>> toContentValues(
      @Nullable List<Transaction> transactions, @Nullable final String cacheKey) {
    if (!CollectionUtils.isEmpty(transactions) && !Strings.isNullOrEmpty(cacheKey)) {
      return Optional.of(Lists.transform(transactions, new Function<Transaction, ContentValues>() {
        @Override public ContentValues apply(Transaction transaction) {
          ContentValues contentValues = new ContentValues();
          contentValues.put(StringDecoder.decode(""), cacheKey);
          contentValues.put(StringDecoder.decode(""),
              transaction.getId());
          contentValues.put(StringDecoder.decode(""),
              transaction.getTimestamp());
          contentValues.put(StringDecoder.decode(""),
              transaction.getName());
          contentValues.put(StringDecoder.decode(""),
              transaction.getLabel());
          contentValues.put(StringDecoder.decode(""),
              transaction.getResult());
          contentValues.put(StringDecoder.decode(""),
              transaction.getExtra());
          contentValues.put(StringDecoder.decode(""), transaction.getSource());
          contentValues.put(StringDecoder.decode(""),
              transaction.getAdStyle().id);
          return contentValues;
        }
      }));
    }
    return Optional.absent();
  }
}
