package org.inland.mediation.activity.alias;

import org.inland.mediation.activity.InlandInterActivity;

/** The InlandInterActivity carrier under another activity name (AliasActivityCollector registers it; ActivityProvider picks it). */
public class InterstitialActivityAlias extends InlandInterActivity {
}
