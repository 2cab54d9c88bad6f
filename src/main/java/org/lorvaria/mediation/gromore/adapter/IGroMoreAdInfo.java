package org.lorvaria.mediation.gromore.adapter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** A GroMore ad as GroMoreUtil reads it (written from its calls): the network that won its show, and whether it is destroyed. */
public interface IGroMoreAdInfo {
    GMAdEcpmInfo getShowEcpm();

    boolean isHulkAdDestroyed();
}
