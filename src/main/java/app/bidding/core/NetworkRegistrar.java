/*
 * Contract for a network to report its initialization thread mode and register classes into a
 * NetworkRegistry.
 */
package app.bidding.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;

public interface NetworkRegistrar {
    @MainThread
    @NonNull
    Adapter.ThreadMode initializeThread();

    @MainThread
    void registerWith(@NonNull NetworkRegistry registry);
}
