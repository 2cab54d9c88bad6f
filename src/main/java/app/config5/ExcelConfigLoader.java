package app.config5;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

import app.ads.splash.ThreadPoolHelper;
import app.cloud.config.CloudStorageFacade;

import app.link.route.deeplink.StringDecoder;

/**
 * Define the loader for the excel config.
 */
public class ExcelConfigLoader {

  // The decoded result is not used.
  static {
    StringDecoder.decode("JBJaMAEpD1UlCBM=");
  }

  public static final String CONFIG_FILE = StringDecoder.decode("DQ4XLQES");
  public static HashMap<String, ConfigRow> configMap = new HashMap<String, ConfigRow>();

  /**
   * Get the row for the key.
   */
  public static ConfigRow get(String key) {
    return configMap.get(key);
  }

  /**
   * When the file is changed.
   * 
   * @param configFile the name of the changed file.
   */
  public static void onFileChanged(final String configFile) {
    if (TextUtils.equals(configFile, CONFIG_FILE)) {
      configMap.clear();
      loadConfig();
    }
  }

  /**
   * Load the excel config.
   */
  public static void loadConfig() {
    ThreadPoolHelper.executor.execute(new Runnable() {
      /**
       * When an object implementing interface <code>Runnable</code> is used to create a thread,
       * starting the thread causes the object's <code>run</code> method to be called in that
       * separately executing thread.
       * <p>
       * The general contract of the method <code>run</code> is that it may take any action
       * whatsoever.
       *
       * @see Thread#run()
       */
      @Override
      public void run() {
        try {
          final InputStream inputStream = CloudStorageFacade
              .openStream(StringDecoder.decode("DQ4XLQES"));
          if (inputStream == null) {
            return;
          }
          Workbook book = Workbook.getWorkbook(inputStream);
          final Sheet sheet0 = book.getSheet(0);
          int rowCount = sheet0.getRows();
          int colCount = sheet0.getColumns();
          for (int row = 1; row < rowCount; row++) {
            String key = "";
            ConfigRow AdProps = new ConfigRow();
            for (int col = 1; col < colCount; col++) {
              if (col == 1) {
                key = sheet0.getCell(col, row).getContents();
              } else if (col == 2) {
                AdProps.setValue(sheet0.getCell(col, row).getContents());
              } else if (col == 3) {
                AdProps.setFlag(sheet0.getCell(col, row).getContents());
              }
            }
            if (!TextUtils.isEmpty(key)) {
              getMap().put(key, AdProps);
            }
          }
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * Provide the map for the caller.
   */
  public static HashMap getMap() {
    return configMap;
  }
}
