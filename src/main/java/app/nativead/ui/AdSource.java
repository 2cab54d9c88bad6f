/*
 * Declares what an ad source exposes: ad-free flag, priority and text processor.
 */
package app.nativead.ui;

import ads.text.TextProcessor;

public interface AdSource {
    boolean isAdFree();

    int getPriority();

    TextProcessor getTextProcessor();


}
