package org.inland.mediation.activity.alias;

import org.inland.mediation.activity.InlandNatActivity;

/** The InlandNatActivity carrier under another activity name (AliasActivityCollector registers it; ActivityProvider picks it). */
public class NativeActivityAlias extends InlandNatActivity {
}
