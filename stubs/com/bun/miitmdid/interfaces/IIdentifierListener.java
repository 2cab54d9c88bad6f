package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA/MIIT device-identifier SDK (com.bun.miitmdid, OAID), which no package registry serves: its answer. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
