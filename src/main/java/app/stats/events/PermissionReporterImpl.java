/*
 * Implements PermissionReporter by forwarding each call to AnalysticsKt or to AssetTracker. It
 * places the arguments into positional slots and passes null elsewhere. It keeps no state, so its
 * methods can be called in any order.
 */
package app.stats.events;

public class PermissionReporterImpl implements PermissionReporter {
   @Override
   public void logBundleEvent(String category, String name, String type, String source, String section, String format) {
      // format goes fourth, ahead of source in the fifth slot, and section goes last.
      AnalysticsKt.logParamEvent(category, name, type, format, source, null, null, null, null, section);
   }

   @Override
   public void logAdEvent(String key, String page, String name, String value) {
      AnalysticsKt.logAdEvent(key, page, null, null, name, null, value);
   }

   @Override
   public void logAdShareEvent(String key, String name, String duffParams, String section) {
      // key, name, duffParams and section fill slots 1, 3, 7 and 11 of logPageEvent.
      AnalysticsKt.logPageEvent(key, null, name, null, null, null, duffParams, null, null, null, section);
   }

   @Override
   public void logLoadEvent(String key, String source, String cls, String name, int groupId, String duffParams, String tag) {
      // tag and cls trade places: tag goes third and cls last. groupId is widened to long.
      AnalysticsKt.logLoadEvent(key, source, tag, name, null, null, (long) groupId, duffParams, cls);
   }

   @Override
   public void logShareEvent(String key, String value) {
      AnalysticsKt.logPlainEvent(key, value);
   }

   @Override
   public void logPermissionAction(String permission, String action, String placeId, String extra) {
      // action becomes the event name, and permission is the first value after it.
      AnalysticsKt.logPlainEvent(action, permission, placeId, extra);
   }

   @Override
   public void logPermissionAccess(String key, String value) {
      // Same forwarding as logShareEvent, so both report through logPlainEvent with identical
      // arguments.
      AnalysticsKt.logPlainEvent(key, value);
   }

   @Override
   public void logDefault(String firstKey, String secondKey, String value) {
      // Goes through AssetTracker.logDefault, which sends secondKey second and value ninth.
      AssetTracker.logDefault(firstKey, secondKey, value);
   }

   @Override
   public void logAdShareFull(String key, String page, String cls, String value) {
      // page goes to the last slot and value to the tenth, with cls second.
      AnalysticsKt.logPageEvent(key, cls, null, null, null, null, null, null, null, value, page);
   }

   @Override
   public void logExtended(String fkey, String skey, String tkey, String fvalue, String svalue, String tvalue) {
      // Goes through AssetTracker.logExtendedShare, where tvalue ends up in the last slot.
      AssetTracker.logExtendedShare(fkey, skey, tkey, fvalue, svalue, tvalue);
   }

   @Override
   public void logNavigation(String key, String format, String page, int state, String tag) {
      // state is widened to long and passed last. page takes the seventh slot and tag the tenth.
      AnalysticsKt.logCountedEvent(key, format, null, null, null, null, page, null, null, tag, null, null, null, null, (long) state);
   }

   @Override
   public void logTimed(String key, String category, String type, long duration, String source, String action, String format, String param, String tag) {
      // Arguments pass in the same order to AssetTracker.logTimed, which then reorders them.
      AssetTracker.logTimed(key, category, type, duration, source, action, format, param, tag);
   }

   @Override
   public void logSimplePair(String key, String value) {
      AssetTracker.logSimplePair(key, value);
   }

   @Override
   public void logNavigationLong(String key, String page, String cls, long id, String name, String tag) {
      // id is the final long. page, name, cls and tag take slots 6, 7, 9 and 14 of the fifteen.
      AnalysticsKt.logCountedEvent(key, null, null, null, null, page, name, null, cls, null, null, null, null, tag, id);
   }
}
