package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA/MIIT device-identifier SDK (com.bun.miitmdid, OAID), which no package registry serves: the identifiers it found. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
