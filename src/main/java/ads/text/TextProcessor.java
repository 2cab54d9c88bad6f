/*
 * Contract that turns one string into another, for body text and labels.
 */
package ads.text;

public interface TextProcessor {
    String processText(String oldContent);

    String processLabel(String content);

}
