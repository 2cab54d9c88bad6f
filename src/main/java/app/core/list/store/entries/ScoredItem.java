/*
 * Mutable pair of a name and a score; CountingInputStream stores resolved links as names, and
 * Sender later overwrites them with file names.
 */
package app.core.list.store.entries;

public class ScoredItem {
    public String name;
    public float score;

    public ScoredItem(String name, float score) {
        this.name = name;
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return this.score;
    }

    public String getName() {
        return this.name;
    }
}
