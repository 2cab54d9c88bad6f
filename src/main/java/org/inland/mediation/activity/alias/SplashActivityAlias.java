package org.inland.mediation.activity.alias;

import org.inland.mediation.activity.InlandSplActivity;

/** The InlandSplActivity carrier under another activity name (AliasActivityCollector registers it; ActivityProvider picks it). */
public class SplashActivityAlias extends InlandSplActivity {
}
