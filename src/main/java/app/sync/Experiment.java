package app.sync;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/** An A/B experiment: feature, layer and variant ids, its tags, version, status and expiry. */
public final class Experiment {
    public final String fid;
    public final String lid;
    public final String vid;
    public Set<String> tags;
    public int version;
    public int status;
    public boolean started;
    public long expireTime;
    /** Held back for now (its state could not be stored); not kept in the store. */
    public boolean paused;

    public Experiment(String fid, String lid, String vid, Set<String> tags, int version, int status, boolean started, long expireTime) {
        this.fid = fid;
        this.lid = lid;
        this.vid = vid;
        this.tags = tags != null ? tags : new HashSet<>();
        this.version = version;
        this.status = status;
        this.started = started;
        this.expireTime = expireTime;
    }

    /** Whether the experiment's end time has passed: a started one is then finished. */
    public boolean isValid() {
        return expireTime < System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Experiment)) return false;
        Experiment e = (Experiment) o;
        return Objects.equals(fid, e.fid) && Objects.equals(lid, e.lid) && Objects.equals(vid, e.vid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fid, lid, vid);
    }
}
