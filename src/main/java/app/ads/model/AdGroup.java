/*
 * Plain data holder for one ad group: ids, brand, type and model names.
 */
package app.ads.model;

import java.util.ArrayList;

public class AdGroup {
    public String groupId;
    public int size;
    public ArrayList<String> adIds=new ArrayList<>();
    public String brand;
    public int type;
    public ArrayList<String> models=new ArrayList<>();
}
