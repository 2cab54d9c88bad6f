/*
 * Reads cached Session records for a request from AdCacheRepository on a background thread, purges
 * or flags the expired ones, and returns whatever loaded within a time limit. loadRecords opens a
 * DBLogRecord entry when the request is not yet loaded, runs the query through
 * ThreadUtils.execute, and waits on a latch for up to DbConfig's timeout. The worker passes its
 * map back through an AtomicReference, after collectExpiredKeys has edited both that map and the
 * request's changed flag. After the wait, the elapsed time, timeout flag, interruption name and
 * result size are reported to DBLogRecord.
 */
package app.sdk.ads.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.lorvaria.mediation.am.db.DBLogRecord;

import app.cache.db.AdCacheRepository;
import app.cache.db.AdStrategySpecification;
import app.sdk.ads.cache.settings.DbConfig;
import app.ad.util.ThreadUtils;
import app.model.Session;

public class CountingInputStream {
   // Valid sessions are skipped; expired ones are either removed and returned, or marked as accessed.
   @NonNull
   public final List<String> collectExpiredKeys(@NonNull Map<String, Session> map, Request2 BidResult) {
      final List<String> list = new ArrayList<>();
      // Iterates over a copy of the key set so that map.remove below does not disturb the loop.
      for(String key : new ArrayList<>(map.keySet())) {
         Session session = map.get(key);
         if (session == null || !session.isExpired()) {
            continue;
         }
         if(BidResult.removeExpired) {
            list.add(key);
            map.remove(key);
            continue;
         }
         session.setAccessed(true);
         // The request is flagged as changed only when an expired session is kept and marked, not
         // when it is removed.
         BidResult.setChanged(true);
      }
      return list;
   }

   // Queries the cached sessions on a worker thread and waits at most the configured timeout.
   @NonNull
   public Map<String, Session> loadRecords(@NonNull final Request2 request) {

      final DBLogRecord dbManager = new DBLogRecord();
      final long startTime = System.currentTimeMillis();

      final CountDownLatch latch = new CountDownLatch(1);
      final Map<String, Session> result = new HashMap<>();
      final AtomicReference<Map<String, Session>> loadedRef = new AtomicReference<>();

      if(!request.isLoaded()) {
         dbManager.requestDBRecord(request);
      }

      ThreadUtils.execute(new Runnable() {
         @Override
         public void run() {
            try {
               AdCacheRepository dataStore = AdCacheRepository.getInstance();

               // Copied into a new HashMap so that collectExpiredKeys can remove entries without
               // touching the map the query returned.
               Map<String, Session> temp = new HashMap<>(dataStore.query(new AdStrategySpecification(request)));

               List<String> expiredKeys = collectExpiredKeys(temp, request);
               dataStore.remove(expiredKeys);
               loadedRef.set(temp);

               // Reached only on success; if the query throws, the exception is swallowed and the
               // caller waits out the full timeout.
               latch.countDown();

            } catch (Exception ignored) {

            }

         }
      });

      String exceptionName = null;
      try {
         // The boolean result of await is ignored; a timeout is judged below from the elapsed time
         // instead.
         latch.await(DbConfig.getTimeoutMillis(), TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
         e.printStackTrace();
         exceptionName = e.getClass().getName();
      }
      // A worker that sets its map after the wait ends but before this read is still picked up;
      // otherwise result stays empty.
      Map<String, Session> loaded = loadedRef.get();
      if (loaded != null) {
         result.putAll(loaded);
      }
      long endTime = System.currentTimeMillis();
      long checkedDuration = endTime - startTime;
      // Timeout means elapsed strictly above the limit: with a 500 ms limit, 520 ms elapsed
      // reports true and exactly 500 reports false.
      if(!request.isLoaded()) {
         dbManager.responseDBRecord(request, checkedDuration,
            checkedDuration > DbConfig.getTimeoutMillis(),
            exceptionName,
            result.size());
      }
      return result;
   }
}
