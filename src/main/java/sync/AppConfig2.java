/*
 * Holds one configuration entry keyed by id, category and label, with tags, an expiry timestamp,
 * enabled and visible flags and a kind byte; Builder.build fills one from a ConfirmDialog.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import app.sync.ConfirmDialog;

import java.util.HashSet;
import java.util.Set;

public final class AppConfig2 {
	
	public final String id;
	public final String category;
	public final String label;
	public Set<String> tags;
	
	public long timestamp;
	
	public boolean enabled;

	public boolean visible;

	public final byte kind;
	
	/**
	 * The short form sets enabled to true and kind to 0.
	 */
	public AppConfig2(String id, String category, String label, Set set, long timestamp, boolean visible) {
		this(id, category, label, set, timestamp, true, visible, (byte) 0);
	}
	
	public AppConfig2(String id, String category, String label, Set<String> tags, long timestamp, boolean enabled, boolean visible, byte kind) {
		this.id = id;
		this.category = category;
		this.label = label;
		this.tags = tags;
		this.timestamp = timestamp;
		this.enabled = enabled;
		this.visible = visible;
		this.kind = kind;
	}
	
	@Override
	public final boolean equals(Object other) {
		// Only id, category and label decide equality, and tags, timestamp, flags and kind are
		// ignored; areEqual treats two nulls as equal.
		if(other instanceof AppConfig2) {
			AppConfig2 current = (AppConfig2)other;
			return Intrinsics.areEqual(id, current.id) && Intrinsics.areEqual(category, current.category) && Intrinsics.areEqual(label, current.label);
		} else {
			return false;
		}
	}
	
	@Override
	public final int hashCode() {
		// Joins the same three fields that equality uses, so equal entries hash alike; a null
		// field becomes the text null.
		return (id + "_" + category + "_" + label).hashCode();
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
	
	public final boolean isExpired() {
		// Compares against wall-clock milliseconds: a timestamp of 1000 against a current time of
		// 2000 gives true, and equal values give false.
		return timestamp < System.currentTimeMillis();
	}
	
	public final static class Builder {
		public static AppConfig2 build(ConfirmDialog description) {
			// Because tags is a set, repeated item strings from the dialog collapse into one tag.
			Set<String> tags = new HashSet<>();
			for(int i = 0, count = description.getItemsLength(); i < count; i++) {
				tags.add(description.getItem(i));
			}
			// Entries built from a dialog start disabled and hidden.
			return new AppConfig2(description.getName(), description.getMessage(), description.getTitle(), tags, description.getTimestamp(), false, false, description.getKind());
		}

		public Builder() {
		}

		public Builder(byte marker) {
			this();
		}
	}
	
	public final static Builder BUILDER = new Builder((byte) 0);
}
