/*
 * Loads the fusion effect config. load opens magic_fusion.json through CloudStorageFacade,
 * readStream turns it into one string, and parseConfig builds an AppContext that is kept in config
 * for getConfig. Before a successful load, or when the file is absent, getConfig returns null.
 */
package app.magic.fusion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;
import app.analytics3.AppUtils;
import app.trick.model.TrickItem;

public final class FusionLoader {
   public AppContext config;

   public final void load() {
      try {
         AppUtils.getContext();
         InputStream iStream = CloudStorageFacade.instance.openFile("magic_fusion.json");
         // A missing file returns early and keeps any earlier config.
         if (iStream == null) {
            return;
         }
         try {
            String json = this.readStream(iStream);
            // A JSON syntax error lands in the catch and keeps the old config, but well-formed
            // JSON that parseConfig rejects sets config to null.
            this.config = this.parseConfig(new JSONObject(json));
         } catch (Exception e) {
            // an unreadable or malformed file leaves the config unchanged
         } finally {
            iStream.close();
         }
      } catch (Throwable t) {
         // Failures from close propagate unchecked through sneakyThrow.
         throw sneakyThrow(t);
      }
   }

   public final AppContext parseConfig(JSONObject json) {
      // optString gives an empty string for a missing id, which counts as missing here.
      String configId = json.optString("id");
      boolean idMissing;
      if (configId == null || configId.length() == 0) {
         idMissing = true;
      } else {
         idMissing = false;
      }

      if (idMissing) {
         return null;
      } else {
         ArrayList<TrickItem> list = new ArrayList<>();
         JSONArray arrays = json.optJSONArray("data");
         if (arrays == null) {
            return null;
         } else {
            int i = 0;
            int size = arrays.length();
            if (size > 0) {
               // Runs once per array index while size is positive, skipping non-object entries.
               // For {"id":"f1","data":[{"id":"a"},5]} the result is one item with id a and an
               // empty title, icon and origin icon.
               while(true) {
                  int index = i++;
                  JSONObject item = arrays.optJSONObject(index);
                  if (item != null) {
                     String id = item.optString("id");
                     String title = item.optString("title");
                     String iconUrl = item.optString("icon");
                     String originIcon = item.optString("origin_icon");
                     list.add(new TrickItem(id, title, iconUrl, null, null, null, null, originIcon, 120, null));
                  }

                  if (i >= size) {
                     break;
                  }
               }
            }

            // An array with no usable objects is treated like a missing one.
            if (list.isEmpty()) {
               return null;
            } else {
               return new AppContext(configId, list);
            }
         }
      }
   }

   public final String readStream(InputStream iStream) throws IOException {
      StringBuilder sb = new StringBuilder();
      // Uses the platform default charset and joins lines without separators, so line breaks
      // between JSON tokens are dropped.
      BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));

      String line;
      while((line = reader.readLine()) != null) {
         sb.append(line);
      }

      return sb.toString();
   }

   public final AppContext getConfig() {
      return this.config;
   }

   // rethrows checked exceptions, such as IOException from close, without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
