/*
 * Reads a text LUT whose data section follows a line exactly equal to #LUT data points. It
 * collects every later line of three space-separated floats and converts each value to a byte.
 * parseFile opens the file and delegates to parseStream, and both log IO errors instead of
 * throwing them.
 */
package app.cartoon.filter.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class LutParser {

    public static class LutData {
        public byte [] data;

        public byte[] getData(){
            return data;
        }
    }

    public static LutData parseStream(InputStream inputStream) {
        LutData lutData = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            lutData = new LutData();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            boolean readData = false;
            List<Float> dataValues = new LinkedList<>();
            // Before the marker only header lines are checked. After it, lines that do not split
            // into exactly three parts are skipped, so the output holds three bytes per accepted
            // line.
            while ((line = bufferedReader.readLine()) != null) {
                if (readData) {
                    String[] values = line.split(" ");
                    if (values != null && values.length == 3) {
                        // A non-numeric field throws NumberFormatException, which is not caught
                        // here and leaves the method.
                        dataValues.add(Float.parseFloat(values[0]));
                        dataValues.add(Float.parseFloat(values[1]));
                        dataValues.add(Float.parseFloat(values[2]));
                    }
                } else {
                    if ("#LUT data points".equals(line)) {
                        readData = true;
                    }
                    if (line.startsWith("LUT_3D_SIZE")) {
                        String[] values = line.split(" ");
                        if (values != null && values.length == 2) {
                            // lutPointNum
                            int num = Integer.parseInt(values[1]);
                        }
                    }
                }
            }
            // Values are scaled by 255 and cast. For example, 0.5 gives 127.5, which truncates to
            // 127, and 1.0 gives 255, stored as byte -1, whose unsigned value is 255.
            int size = dataValues.size();
            Float data[] = new Float[size];
            dataValues.toArray(data);
            lutData.data = new byte[size];
            for (int i = 0; i < size; i++) {
                float value = (float) data[i];
                lutData.data[i] = (byte) (value * 255);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lutData;
    }


    public static LutData parseFile(File file) {
        // Returns null when the file is null or missing, or when opening it throws.
        if (null != file && file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                return parseStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
