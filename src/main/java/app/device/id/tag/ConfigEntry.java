/*
 * Turns a JSON config's "name" field into typed entries and applies them. parse splits the field
 * on semicolons and keeps only names that Builder.fromName recognizes. It also stores each name's
 * quoted argument list in parts. apply then acts on entries whose three arguments start with
 * "tid", registering the other two with the IdRegistry chosen by the root check.
 */
package app.device.id.tag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.root.detector.RootDetector;
import app.device.id.sdk.registry.IdRegistry;

public class ConfigEntry {

    public Builder type;
    public String[] parts;

    public ConfigEntry(String name, Builder t) {
        this.type = t;
    }

    public static List<ConfigEntry> parse(JSONObject config) {
        List<ConfigEntry> result = new ArrayList<>();
        if (config == null) return result;

        // A missing name becomes empty, which splitNames turns into null and parse into an empty
        // list.
        String namePart = config.optString("name", "");
        String[] names = splitNames(namePart);
        if (names == null) return result;

        for (int i = 0; i < names.length; i++) {
            Builder builder = Builder.fromName(names[i]);
            if (builder == Builder.None) continue;
            ConfigEntry entry = new ConfigEntry(names[i], builder);
            // parts is null when the name has no well-formed parentheses, and apply then skips the
            // entry.
            entry.parts = parseArgs(names[i]);
            result.add(entry);
        }

        return result;
    }

    public static void apply(ConfigEntry entry)
    {
    	String[] parts = entry.getParts();
    	// Acts only on exactly three arguments. For example, a name ending in ('tid','k','v')
    	// registers k with v.
    	if(parts == null || parts.length != 3){
    		return;
    	}
    	
    	if(TextUtils.equals("tid", parts[0])){
    		// The registry is looked up before the empty checks, so the root check runs even when
    		// nothing gets registered.
    		IdRegistry idResgistry = IdRegistry.get(RootDetector.getInstance().check());
    		if(TextUtils.isEmpty(parts[1]) || TextUtils.isEmpty(parts[2])){
    			return;
    		}
    		idResgistry.register(parts[1], parts[2]);
    	}
    }
    
    public static String[] parseArgs(String t) {
        List<String> result = new ArrayList<>();
        int start = t.indexOf('(');
        int end = t.lastIndexOf(')');
        // The arguments are the text between the first '(' and the last ')'.
        if (start == -1 || end == -1 || end <= start) return null;
        String args = t.substring(start + 1, end);
        // Splits on quote-comma-quote with optional spaces, and limit -1 keeps empty trailing
        // fields. For example, args "'a', 'b',''" splits into "'a", "b" and "'", which become a, b
        // and an empty string once the quotes are stripped.
        String[] parts = args.split("' *, *'", -1);
        for (String s : parts) {
            String trim = s.trim();
            // Quote characters inside a value are removed as well, so no value can contain ' or ".
            trim = trim.replaceAll("'", "");
            trim = trim.replaceAll("\"", "");
            result.add(trim);
        }
        return result.toArray(new String[0]);
    }

    public static String[] splitNames(String namePart) {
        if (TextUtils.isEmpty(namePart)) return null;
        return namePart.split(";");
    }

    public String[] getParts() {
        return parts;
    }

    public Builder getType() {
        return type;
    }
}
