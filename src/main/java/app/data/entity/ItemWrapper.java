package app.data.entity;

/**
 * 包装类
 */
public class ItemWrapper {

    /**
     * 数据项
     */
    public ContentItem item;
}
