/*
 * Holds a template id, name and date string, and its natural order puts later dates first, with
 * unset dates ahead of all.
 */
package app.cutout.template2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalTemplateBean implements Comparable<LocalTemplateBean> {
    public String templateId;
    public String title;
    public String date;

    public LocalTemplateBean() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return title;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        // Only the date appears in the text; the id and name are left out.
        return "LocalTemplateBean{" +
                "date='" + date + '\'' +
                '}';
    }

    @Override
    public int compareTo(LocalTemplateBean o) {
        // A null date sorts before any set date, and two nulls are equal. Otherwise the arguments
        // are swapped for descending order, so "05-02 10:00:00" sorts before "05-01 10:00:00".
        if (date == null) {
            return o.date == null ? 0 : -1;
        }
        if (o.date == null) {
            return 1;
        }
        return Long.compare(parseDate(o.date), parseDate(date));
    }

    public void setTemplateName(String name) {
        this.title = name;
    }

    public final long parseDate(String date) {
        try {
            // The pattern has no year, so every date falls in the same default year. Input that
            // can't be parsed is logged and yields 0, which sorts it as the earliest.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            Date d = dateFormat.parse(date);
            if (d != null) {
                return d.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
