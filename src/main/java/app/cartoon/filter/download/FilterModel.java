/*
 * Holds one filter's data: id, name, group, download URLs, price, display state and, once
 * unpacked, local paths. Online entries are built from a JSON object with a list index and group,
 * and a configuration file on disk then adds the type and percent through loadFromFile. Instances
 * pass between Android components as a Parcelable, with writeToParcel and CREATOR keeping one
 * field order. Equality and hashing use id and name together.
 */
package app.cartoon.filter.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

import org.apache.commons.io.FileUtils;

public class FilterModel implements Parcelable {
  public int id;


  public String name;


  public int type = 0;

  public String shortcut;

  //Group the filter belongs to
  public String group;

  public int localDrawableId;


  public String onLineFilterPath;

  public String onLinePreviewPath;

  public String previewUrl;

  public String zipUrl;

  public String shaderCode;

  //Source: 0 by default, 1: online download
  public int fromSource;

  /**
   * Kept as a fraction from 0 to 1. loadFromFile turns the file's 0 to 100 integer into it, so 75
   * gives this default.
   */
  public float percent = 0.75f;

  public boolean isPayed;

  public int iconStatus;

  public int price;
  public int index;

  public boolean isSelected;

  //Sort order
  public int sortOrder;

  //Shader input mode, -1 by default
  public int inputMode = -1;


  //Resource type
  public int resourceType = 1;

  //Filter color mode
  public int colorMode = 0;

  public String coverUrl;

//是否收藏状态
  public int collectStatus;

  //Cached model data
  public byte[] cacheData = null;

  /** The unpacked filter folder on this device, or null while it is not there. */
  public String localPath;

  /** Set once the filter is registered by id as downloaded (FilterCache.registerFilterById). */
  public boolean isCached;

  /** The camera filter list's download state: 1 downloading, 2 ready, 3 failed, 4 waiting to download again. */
  public int downloadState;

  /** Set while the filter's package downloads. */
  public boolean downloading;

  /** The filter's own description, if it has one. */
  public String description;

  /**
   * A null object leaves every field at its default, index and group included. Missing numeric
   * keys read as 0, so resourceType drops from its default of 1 to 0. fromSource is always 1 here,
   * which marks an online download.
   */
  public FilterModel(JSONObject jsonObject, int index, String group) {
    if (jsonObject == null) {
      return;
    }

    this.index = index;
    this.group = group;

    id = jsonObject.optInt("id");
    name = jsonObject.optString("name");
    previewUrl = jsonObject.optString("previewUrl");
    zipUrl = jsonObject.optString("zipUrl");
    String md5 = jsonObject.optString("fileMd5");
    // Only the value 1 counts as paid; any other number, or a missing key, gives false.
    isPayed = jsonObject.optInt("isPayed") == 1 ? true : false;
    price = jsonObject.optInt("price");
    iconStatus = jsonObject.optInt("iconStatus");
    fromSource = 1;
    resourceType = jsonObject.optInt("resourceType");
    coverUrl = jsonObject.optString("coverUrl");
    this.collectStatus = jsonObject.optInt("collectStatus");
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof FilterModel) {
      FilterModel o = (FilterModel) obj;
      return o.id == id && o.name.equals(name);
    }
    return false;
  }

  /**
   * Uses the same two fields that equals compares, so equal filters hash alike. For id 3 with a
   * null name the result is 93.
   */
  @Override
  public int hashCode() {
    return 31 * id + (name != null ? name.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "Filter{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", type='" + type + '\'' +
            ", shortcut='" + shortcut + '\'' +
            ", group='" + group + '\'' +
            ", localDrawableId=" + localDrawableId +
            ", onLineFilterPath='" + onLineFilterPath + '\'' +
            ", onLinePreviewPath='" + onLinePreviewPath + '\'' +
            ", shaderCode='" + shaderCode + '\'' +
            ", fromSource=" + fromSource +
            ", percent=" + percent +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The writes here must match the reads in createFromParcel one for one and in the same order, or
   * every later field is read as the wrong one. Fields not written, such as type, percent,
   * shaderCode, localPath and cacheData, come back at their field defaults.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(id);
    out.writeInt(localDrawableId);
    out.writeString(name);
    out.writeString(group);
    out.writeString(shortcut);
    out.writeInt(fromSource);
    out.writeString(onLineFilterPath);
    out.writeString(onLinePreviewPath);
    out.writeString(previewUrl);
    out.writeString(zipUrl);
    out.writeInt(isPayed ? 1 : 0);
    out.writeInt(price);
    out.writeInt(iconStatus);
    out.writeInt(index);
    out.writeInt(isSelected ? 1 : 0);
    out.writeInt(sortOrder);
    out.writeInt(inputMode);
    out.writeInt(resourceType);
    out.writeInt(colorMode);
    out.writeString(coverUrl);
    out.writeInt(collectStatus);
  }

  public static final Parcelable.Creator<FilterModel> CREATOR
          = new Parcelable.Creator<FilterModel>() {
    @Override
    public FilterModel createFromParcel(Parcel in) {
      FilterModel filter = new FilterModel();
      filter.id = in.readInt();
      filter.localDrawableId = in.readInt();
      filter.name = in.readString();
      filter.group = in.readString();
      filter.shortcut = in.readString();
      filter.fromSource = in.readInt();

      filter.onLineFilterPath = in.readString();
      filter.onLinePreviewPath = in.readString();
      filter.previewUrl = in.readString();
      filter.zipUrl = in.readString();
      filter.isPayed = in.readInt() == 1;
      filter.price = in.readInt();
      filter.iconStatus = in.readInt();
      filter.index = in.readInt();
      filter.isSelected = in.readInt() == 1;
      filter.sortOrder = in.readInt();
      filter.inputMode = in.readInt();
      filter.resourceType = in.readInt();
      filter.colorMode = in.readInt();
      filter.coverUrl = in.readString();
      filter.collectStatus = in.readInt();
      return filter;
    }

    @Override
    public FilterModel[] newArray(int size) {
      return new FilterModel[size];
    }
  };


  public FilterModel() {
  }

  /**
   * Load configuration information from a JSON file
   *
   * @param file the configuration file
   */
  public void loadFromFile(File file) {
    if (file == null) {
      return;
    }
    String text = null;
    // A null file does nothing. Any read or parse failure is printed and leaves type and percent
    // as they were.
    try {
      text = FileUtils.readFileToString(file, Charset.forName("utf8"));
      JSONObject jsonObject = new JSONObject(text);
      type = jsonObject.optInt("type");
      percent = 0.75f;
      // A missing or non-integer percent makes getInt throw. The exception is swallowed, so
      // percent keeps the 0.75 set above. Example: 40 gives 0.4, while 150 is out of range and
      // gives 0.75.
      try {
        // Out-of-range values fall back to 75
        int p = jsonObject.getInt("percent");
        if (p < 0 || p > 100) {
          p = 75;
        }
        // Dividing by 100.0f keeps the fraction, where integer division would give 0 for every
        // value below 100.
        percent = p / 100.0f;
      } catch (Exception e) {
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
