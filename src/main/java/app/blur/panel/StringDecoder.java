/*
 * Plain data for one picker entry: a title, an icon resource, the blur type it selects, and flags
 * for locked, badge and selected state. The panel's createItems fills these through the setters,
 * and nothing here checks the values.
 */
package app.blur.panel;

public class StringDecoder {
	public String title;
	public boolean locked;
	public int type;
	public boolean badge;
	public int icon;
	public boolean selected;

	/**
	 * 类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 图标
	 */
	public int getIcon() {
		return icon;
	}
	
	/**
	 * 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 未解锁
	 */
	public boolean isLocked() {
		return locked;
	}

	public boolean isBadge() {
		return badge;
	}

	public void setBadge(boolean badge) {
		this.badge = badge;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
