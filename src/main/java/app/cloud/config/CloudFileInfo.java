/*
 * Exposes a synced file's metadata by reading it straight from the wrapped Tag on every getter
 * call, so nothing is copied or cached. Replacing the public tag field changes all later results,
 * and a null tag makes every getter throw NullPointerException.
 */
package app.cloud.config;

import app.sync.Tag;

public class CloudFileInfo {
    public Tag tag;

    public CloudFileInfo(Tag tag) {
        this.tag = tag;
    }

    public String getUrl() { return tag.url; }
    /**
     * The name is taken from the tag's id field, not from a separate name field.
     */
    public String getName() { return tag.id; }
    public String getHash() { return tag.hash; }
    public int getSize() { return tag.size; }
    public int getMaxSize() { return tag.maxSize; }

    public String getMimeType() { return tag.mime; }
    public String getExtension() { return tag.extension; }
    public String getPath() { return tag.path; }
    public String getVersion() { return tag.version; }
    public String getLabel() { return tag.label; }
    public String getDescription() { return tag.description; }
    public String getSource() { return tag.source; }
    public String getOwner() { return tag.owner; }
    public String getTitle() { return tag.title; }
    public int getRevision() { return tag.revision; }
    /**
     * The creator is the tag's author field.
     */
    public String getCreator() { return tag.author; }
    public String getCategory() { return tag.category; }
    public String getThumbnail() { return tag.thumbnail; }
    public String getIcon() { return tag.icon; }
}
