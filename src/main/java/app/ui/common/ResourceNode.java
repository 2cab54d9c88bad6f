/*
 * Generic tree node holding an int type, typed content and child nodes whose content types may
 * differ; getResources returns the children list itself.
 */
package app.ui.common;

import java.util.List;

public class ResourceNode<TContent> {

    public int type;
    public List<ResourceNode<?>> children;
    public TContent content;


    public List<ResourceNode<?>> getResources() {
        return children;
    }

    public int getType() {
        return type;
    }

    public TContent getContent() {
        return content;
    }
}
