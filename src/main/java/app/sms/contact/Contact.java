/*
 * Row model for the contact list: viewType 1 marks a pinyin header row, and any other value marks
 * a contact row.
 */
package app.sms.contact;

public class Contact {

    public int viewType;
    public String sortKey;
    public String name;
    public String number;
    public boolean selected;

}
