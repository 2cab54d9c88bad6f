/*
 * Checked exception carrying a numeric code and a message; the one-argument constructor leaves
 * code at 0, and the message lives in its own field, read through getErrorMessage rather than
 * passed up to Exception.
 */
package app.net.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
   public int code;
   public String message;

   public final String getErrorMessage() {
      return this.message;
   }

   public final int getCode() {
      return this.code;
   }

   public ApiException(String message) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
   }

   public ApiException(int code, String message) {
      this(message);
      Intrinsics.checkNotNullParameter(message, "message");
      this.code = code;
   }
}
