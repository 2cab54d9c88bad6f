/*
 * Lazily created singleton that maps each ProcessTask's tag to its Future, for one-time retrieval
 * by that tag.
 */
package app.fonts.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import app.filter.image.ProcessTask;

public class FontRequestRegistry {
  public static volatile FontRequestRegistry instance;
  public Map<String, Future<ProcessTask>> futures = new HashMap<>();

  /**
   * Double-checked locking; the volatile field makes the unlocked first check see a fully built
   * instance.
   */
  public static FontRequestRegistry getInstance() {
      if (instance == null) {
          synchronized (FontRequestRegistry.class) {
              if (instance == null) {
                  instance = new FontRequestRegistry();
              }
          }
      }
      return instance;
  }

  public void register(final ProcessTask task, final Future<ProcessTask> future) {
     futures.put(task.getTag(), future);
  }

  /**
   * Removes as it returns, so a second take for a tag gets null.
   */
  public Future<ProcessTask> take(final String key) {
      Future<ProcessTask> future = futures.remove(key);
      return future;
  }

}
