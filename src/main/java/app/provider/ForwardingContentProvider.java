/*
 * Wraps a ContentProvider passed in by a subclass and forwards every data, file, type, call and
 * batch operation to it. The system hands this outer provider its ProviderInfo through attachInfo,
 * which only stores it. The inner provider is attached with the outer context and that info on the
 * first forwarded call, through ensureInitialized. Initialization uses double-checked locking on
 * the inner provider with a volatile flag. shutdown forwards only if that has already happened,
 * and onCreate succeeds without touching the inner provider.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.RequiresApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ForwardingContentProvider extends ContentProvider {
    /**
     * The provider every call is delegated to; it also serves as the lock for the one-time attach.
     */
    public final ContentProvider mInnerProvider;
    @Nullable
    public ProviderInfo providerInfo;
    /**
     * Volatile, so the unlocked first read in ensureInitialized sees a true value written under
     * the lock by another thread.
     */
    public volatile boolean initialized;

    public ForwardingContentProvider(@NotNull ContentProvider mInnerProvider) {
        super();
        Intrinsics.checkNotNullParameter(mInnerProvider, "mInnerProvider");
        this.mInnerProvider = mInnerProvider;
    }

    /**
     * Like every forwarding method, it attaches the inner provider first and then delegates; a
     * null result array from the inner provider throws here.
     */
    public ContentProviderResult[] applyBatch(@NotNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        Intrinsics.checkNotNullParameter(operations, "operations");
        ensureInitialized();
        ContentProviderResult[] results = this.mInnerProvider.applyBatch(operations);
        Intrinsics.checkNotNullExpressionValue(results, "mInnerProvider.applyBatch(operations)");
        return results;
    }

    /**
     * Calls super first so getContext is available, then only stores the info; attaching the inner
     * provider is deferred to first use.
     */
    public void attachInfo(@NotNull Context context, @NotNull ProviderInfo info) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(info, "info");
        super.attachInfo(context, info);
        this.providerInfo = info;
    }

    public int bulkInsert(@NotNull Uri uri, @NotNull ContentValues[] values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(values, "values");
        this.ensureInitialized();
        return this.mInnerProvider.bulkInsert(uri, values);
    }

    @Nullable
    public Bundle call(@NotNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Intrinsics.checkNotNullParameter(method, "method");
        this.ensureInitialized();
        return this.mInnerProvider.call(method, arg, extras);
    }

    public int delete(@NotNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.delete(uri, selection, selectionArgs);
    }

    @Nullable
    public String getType(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.getType(uri);
    }

    @Nullable
    public Uri insert(@NotNull Uri uri, @Nullable ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.insert(uri, values);
    }

    @Nullable
    public AssetFileDescriptor openAssetFile(@NotNull Uri uri, @NotNull String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.ensureInitialized();
        return this.mInnerProvider.openAssetFile(uri, mode);
    }

    @Nullable
    public ParcelFileDescriptor openFile(@NotNull Uri uri, @NotNull String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.ensureInitialized();
        return this.mInnerProvider.openFile(uri, mode);
    }

    @Nullable
    public Cursor query(@NotNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Skips the inner provider if it was never attached, so shutting down never attaches it just
     * to stop it.
     */
    public void shutdown() {
        if (this.initialized) {
            this.mInnerProvider.shutdown();
        }

    }

    public int update(@NotNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.update(uri, values, selection, selectionArgs);
    }

    /**
     * The inner provider receives the outer provider's context together with the given info;
     * ContentProvider.attachInfo also runs the inner provider's onCreate.
     */
    public final void attachInnerProvider(@NotNull ProviderInfo providerInfo) {
        Intrinsics.checkNotNullParameter(providerInfo, "providerInfo");
        this.mInnerProvider.attachInfo(this.getContext(), providerInfo);
    }

    // Attaches the wrapped provider lazily, once, on first use.
    public final void ensureInitialized() {
        // The outer check keeps the lock off the common path, and the inner check stops two racing
        // threads from both attaching. The flag is set only after attach returns, so a throwing
        // attach leaves it false and the next call tries again. A call before attachInfo fails the
        // not-null check.
        if(!initialized) {
            synchronized(this.mInnerProvider) {
                if(!initialized) {
                    Intrinsics.checkNotNull(providerInfo);
                    attachInnerProvider(providerInfo);
                    initialized = true;
                }

                Unit unit = Unit.INSTANCE;
            }
        }

    }

    /**
     * The API 19 overloads pass the cancellation signal through unchanged.
     */
    @RequiresApi(
            api = 19
    )
    @Nullable
    public AssetFileDescriptor openAssetFile(@NotNull Uri uri, @NotNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.ensureInitialized();
        return this.mInnerProvider.openAssetFile(uri, mode, signal);
    }

    @RequiresApi(
            api = 19
    )
    @Nullable
    public ParcelFileDescriptor openFile(@NotNull Uri uri, @NotNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.ensureInitialized();
        return this.mInnerProvider.openFile(uri, mode, signal);
    }

    @Nullable
    public Cursor query(@NotNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder, @Nullable CancellationSignal signal) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }

    /**
     * The API 26 query forwards the query-arguments Bundle to the inner provider as is.
     */
    @RequiresApi(
            api = 26
    )
    @Nullable
    public Cursor query(@NotNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal signal) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.ensureInitialized();
        return this.mInnerProvider.query(uri, projection, queryArgs, signal);
    }

    /**
     * Returns true without creating the inner provider; its onCreate runs lazily when
     * ensureInitialized attaches it.
     */
    public boolean onCreate() {
        return true;
    }
}
