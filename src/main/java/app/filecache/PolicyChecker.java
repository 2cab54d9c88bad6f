/*
 * Install policy gate in which no key is ever blocked and every check returns true, whatever its
 * arguments.
 */
package app.filecache;

import android.content.Context;

  /**
   * Install policy checks: no key is blocked and every check passes.
 */
public class PolicyChecker {
	public interface Gate {
		// Marker interface for policy gates
	}

	public static boolean isBlocked(String key) {
		return false;
	}
  
	public static boolean check(Context context, String key, String type, Gate gate) {
		return true;
	}
  
}
