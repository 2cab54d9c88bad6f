/*
 * Base panel that also holds a text string set by callers.
 */
package app.panel.core;

public abstract class TextPanel<T> extends BasePanel<T>
{

	public String text;

	public void setText( String text )
	{
		this.text = text;
	}


}
