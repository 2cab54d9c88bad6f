/*
 * Holds one entry of id, name, path, priority and type as public fields with plain getters and
 * setters. It can travel through an Android Parcel, be copied with clone, and be sorted so that
 * larger priority values come first. Writing to and reading from a Parcel must keep the same field
 * order.
 */
package app.gallery.ui.picker.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AppConfig implements Cloneable,Parcelable,Comparable<AppConfig> {

    public long id;

    public String name;

    public String path;

    public int priority;

    public int type;


    public int getType() {
        return type;
    }

    /**
     * Rebuilds entries on the receiving side of a Parcel by handing the Parcel to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR=new Parcelable.Creator<AppConfig>(){

        @Override
        public AppConfig createFromParcel(Parcel parcel)
        {
            return new AppConfig(parcel);
        }

        @Override
        public AppConfig[] newArray(int size)
        {
            return new AppConfig[size];
        }
    };

    public AppConfig(Parcel parcel){
        // Reads in exactly the order writeToParcel writes: long id, two strings, then priority and
        // type as ints. A change on either side must be matched on the other, or every later field
        // is read from the wrong position.
        id=parcel.readLong();
        name=parcel.readString();
        path=parcel.readString();
        priority=parcel.readInt();
        type=parcel.readInt();
    }

    
    @Override
    public int describeContents(){
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }
    
    public void setCreated(Date date) {
        // The creation date is not kept.
    }
    
    public void setId(long id){
        this.id=id;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
    
    
    public void setPriority(int value) {
        this.priority = value;
    }
    
    
    
    public void setType(int type) {
        this.type = type;
    }

    public AppConfig() {
    }
    
    public long getId() {
        return id;
    }

    
    public String getName() {
        return name;
    }

    
    public String getPath() {
        return path;
    }
    
    public int getPriority() {
        return priority;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeInt(priority);
        parcel.writeInt(type);
    }

    
    @Override
    public AppConfig clone() {
        AppConfig app = null;
        try {
            // Object.clone copies every field, so the copy shares the same name and path String
            // objects. Since the class implements Cloneable, super.clone does not throw here.
            app = (AppConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return app;
    }

    @Override
    public int compareTo(AppConfig other)
    {
        // Higher priority sorts first.
        return other.priority-priority;
    }
}
