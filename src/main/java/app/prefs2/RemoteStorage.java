/*
 * Defines a Binder contract for reading, writing, clearing and watching named key-value stores
 * across processes, with a server-side Stub and a client-side StorageProxy. A caller gets an
 * instance through Stub.asInterface, which returns the local Stub when the binder lives in the
 * same process and otherwise wraps the binder in a StorageProxy. Each proxy method packs the
 * interface descriptor and its arguments into a Parcel, sends it under a numeric transaction code
 * and unpacks the reply. Stub.onTransact reads the same fields in the same order, calls the
 * concrete implementation and writes the result back. The codes 1 to 22 and the field order of
 * each call make up the wire format, so both sides must always change together.
 */
package app.prefs2;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import app.link.route.deeplink.StringDecoder;

/**
 * Every method names the target store first. Getters carry the caller's default value across to
 * the implementing side together with the key, and the listener methods pass IPrefsService
 * callbacks, which travel as binders.
 */
public interface RemoteStorage extends IInterface
{
    /**
     * The result may be null; the wire format sends a presence flag before the window so that null
     * survives the trip.
     */
    CursorWindow getWindow(String name) throws RemoteException;

    String getString(String name, String key, String defaultValue) throws RemoteException;

    List<String> getStringList(String name, String key) throws RemoteException;

    int getInt(String name, String key, int defaultValue) throws RemoteException;

    long getLong(String name, String key, long defaultValue) throws RemoteException;

    float getFloat(String name, String key, float defaultValue) throws RemoteException;

    boolean getBoolean(String name, String key, boolean defaultValue) throws RemoteException;

    void putString(String name, String key, String value) throws RemoteException;

    void putInt(String name, String key, int value) throws RemoteException;

    void putLong(String name, String key, long value) throws RemoteException;

    void putFloat(String name, String key, float value) throws RemoteException;

    void putBoolean(String name, String key, boolean value) throws RemoteException;

    void putStringList(String name, String key, List<String> value) throws RemoteException;

    void remove(String name, String key) throws RemoteException;

    /**
     * The map is untyped and is marshalled with Parcel.writeMap, so its keys and values must be
     * types that Parcel can write.
     */
    void putMap(String name, Map values) throws RemoteException;

    /**
     * A null Bundle is allowed; it is marked by a presence flag and reaches the implementation as
     * null.
     */
    void putBundle(String name, Bundle value) throws RemoteException;

    void clear(String name) throws RemoteException;

    boolean contains(String name, String key) throws RemoteException;

    void addListener(String name, String key, IPrefsService listener) throws RemoteException;

    void removeListener(String name, String key, IPrefsService listener) throws RemoteException;

    void addKeyListener(String name, IPrefsService listener) throws RemoteException;

    void removeKeyListener(String name, IPrefsService listener) throws RemoteException;

    /**
     * Concrete subclasses supply the storage logic by implementing the interface methods. This
     * class only turns incoming transactions into calls on those methods and turns their results
     * into reply parcels.
     */
    abstract class Stub extends Binder implements RemoteStorage
    {
        public Stub()
        {
            // Registers this object under the descriptor returned by StringDecoder.decode.
            // asInterface relies on this registration to find the object in-process. The same
            // decoded string is the token that enforceInterface checks on every call, so it must
            // match the proxy's token exactly.
            attachInterface(this, StringDecoder.decode("DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw=="));
        }

        /**
         * Returns null for a null binder, the local object when one is registered, and otherwise a
         * new StorageProxy. Each remote lookup creates a fresh proxy.
         */
        public static RemoteStorage asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            // queryLocalInterface returns non-null only for a binder in this process that was
            // registered with the same descriptor, as the constructor above does.
            IInterface iInterface = binder
                    .queryLocalInterface(StringDecoder.decode("DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw=="));
            // The instanceof test also rejects a local object registered under this descriptor
            // that does not implement RemoteStorage; such a binder falls through to a proxy.
            if (iInterface != null && iInterface instanceof RemoteStorage)
            {
                return (RemoteStorage) iInterface;
            }
            // From here on, every method call on the result becomes a synchronous transaction on
            // this binder.
            return new StorageProxy(binder);
        }

        /**
         * Returns true when a code is handled here. The body of each case follows one pattern:
         * check the token, read the arguments in the order the proxy wrote them, call the method,
         * write the no-exception header, then write any result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Holds the decoded boolean for cases 7 and 12. It starts false and is only ever set
            // to true. Sharing it is harmless because each call runs exactly one case and then
            // returns.
            boolean key = false;
            // The undecoded descriptor; each case decodes it again before checking the token.
            String token = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
            switch (code)
            {
                // Case order does not matter in a Java switch. Codes not listed here, including
                // the system ones, go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
                // This value equals IBinder.INTERFACE_TRANSACTION. The reply is the descriptor
                // alone, sent without an enforceInterface check, because the caller is asking
                // which interface this is.
                case 1598968902:
                    reply.writeString(StringDecoder.decode(token));
                    return true;
                case 1:
                    // enforceInterface consumes the token the proxy wrote first. It throws before
                    // any argument is read if the descriptors differ, and it leaves the parcel
                    // positioned at the first argument.
                    data.enforceInterface(StringDecoder.decode(token));
                    CursorWindow cursorWindow = getWindow(data.readString());
                    // The header has to come before the payload because the proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    // The presence flag is 1 followed by the window, or 0 alone for null. The
                    // proxy reads this int before deciding whether to build a window.
                    if (null != cursorWindow)
                    {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // window as being written as a return value.
                        cursorWindow.writeToParcel(reply, 1);
                    } else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface(StringDecoder.decode(token));
                    // Java evaluates arguments from left to right, so the three readString calls
                    // yield name, key and default in exactly the order the proxy wrote them. Every
                    // case below relies on the same rule.
                    String str = getString(data.readString(), data.readString(),
                            data.readString());
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 3:
                    data.enforceInterface(StringDecoder.decode(token));
                    // The list is written even when it is null; createStringArrayList on the proxy
                    // side then gives back null.
                    List<String> list = getStringList(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeStringList(list);
                    return true;
                case 4:
                    data.enforceInterface(StringDecoder.decode(token));
                    int integer = getInt(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(integer);
                    return true;
                case 5:
                    data.enforceInterface(StringDecoder.decode(token));
                    long lng = getLong(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    reply.writeLong(lng);
                    return true;
                case 6:
                    data.enforceInterface(StringDecoder.decode(token));
                    float f = getFloat(data.readString(), data.readString(), data.readFloat());
                    reply.writeNoException();
                    reply.writeFloat(f);
                    return true;
                case 7:
                    data.enforceInterface(StringDecoder.decode(token));
                    String prefsName = data.readString();
                    String prefsKey = data.readString();
                    // Booleans travel as ints, and any nonzero value counts as true. For example,
                    // the proxy writes 1 for true, so key becomes true; a 0 leaves it false.
                    if (data.readInt() != 0)
                    {
                        key = true;
                    }
                    boolean bn = getBoolean(prefsName, prefsKey, key);
                    reply.writeNoException();
                    // Mirrors the encoding used on the way in: true is sent as 1 and false as 0.
                    reply.writeInt(bn ? 1 : 0);
                    return true;
                case 8:
                    data.enforceInterface(StringDecoder.decode(token));
                    putString(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(StringDecoder.decode(token));
                    putInt(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(StringDecoder.decode(token));
                    putLong(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(StringDecoder.decode(token));
                    putFloat(data.readString(), data.readString(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(StringDecoder.decode(token));
                    String name = data.readString();
                    String key1 = data.readString();
                    // Uses the same int-to-boolean rule as case 7, reusing key for the decoded
                    // value.
                    if (data.readInt() != 0)
                    {
                        key = true;
                    }
                    putBoolean(name, key1, key);
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(StringDecoder.decode(token));
                    putStringList(data.readString(), data.readString(),
                            data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(StringDecoder.decode(token));
                    remove(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(StringDecoder.decode(token));
                    String storageName = data.readString();
                    // The name is read before the map to match the proxy's write order.
                    // readHashMap rebuilds the values using the class loader of this Stub's
                    // runtime class.
                    putMap(storageName, data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(StringDecoder.decode(token));
                    String bundleName = data.readString();
                    Bundle bundle = null;
                    // Mirrors the proxy's presence flag. A Bundle is built from the parcel only
                    // when the flag is nonzero; otherwise bundle stays null.
                    if (data.readInt() != 0)
                    {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    putBundle(bundleName, bundle);
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(StringDecoder.decode(token));
                    clear(data.readString());
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface(StringDecoder.decode(token));
                    // The boolean result is sent as 1 or 0, and the proxy treats any nonzero value
                    // as true.
                    boolean contains = contains(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(contains ? 1 : 0);
                    return true;
                case 19:
                    data.enforceInterface(StringDecoder.decode(token));
                    // The listener arrives as a raw binder. IPrefsService.Stub.asInterface turns
                    // it into a callable object before addListener receives it.
                    addListener(data.readString(), data.readString(),
                            IPrefsService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface(StringDecoder.decode(token));
                    removeListener(data.readString(), data.readString(),
                            IPrefsService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface(StringDecoder.decode(token));
                    // The store-wide variant of the listener call: only the name and the binder
                    // are on the wire, with no key string.
                    addKeyListener(data.readString(),
                            IPrefsService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface(StringDecoder.decode(token));
                    removeKeyListener(data.readString(),
                            IPrefsService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }

        }

        /**
         * The Stub is itself the Binder, so it returns itself for transport.
         */
        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Client side of the contract: each method runs one blocking transaction against the
         * wrapped binder and throws RemoteException if the call fails or the remote side reports
         * an error.
         */
        public static final class StorageProxy implements RemoteStorage
        {
            /**
             * Set once in the constructor. Every call is routed through this binder.
             */
            public IBinder mRemote;

            public StorageProxy(IBinder binder)
            {
                this.mRemote = binder;
            }

            /**
             * Returns the wrapped remote binder rather than this object, so passing the proxy
             * onward sends the original remote binder.
             */
            @Override
            public final IBinder asBinder()
            {
                return this.mRemote;
            }

            /**
             * The single parameter is the store name, even though it is named token, and it
             * travels under code 1.
             */
            @Override
            public final CursorWindow getWindow(String token) throws RemoteException
            {
                // Both parcels come from the Parcel pool and are recycled in the finally block,
                // including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    // The interface token has to go first because Stub.onTransact checks it before
                    // it reads any argument.
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(token);
                    // Flags 0 make this a two-way call that blocks until the remote side has
                    // written the reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side recorded in the reply. On success it
                    // consumes the header written by writeNoException.
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        // The window is built from the reply before the finally block recycles
                        // that parcel.
                        return CursorWindow.CREATOR.createFromParcel(reply);
                    }
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                // Reached only when the presence flag was 0, meaning the remote side returned
                // null.
                return null;
            }

            @Override
            public final String getString(String name, String key, String defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeString(defaultValue);
                    // Name, key and default go out as three strings under code 2, matching the
                    // Stub's read order; the reply string may be null.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final List<String> getStringList(String name, String key) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // Returns null when the remote side wrote a null list.
                    return reply.createStringArrayList();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getInt(String name, String key, int defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeInt(defaultValue);
                    // Code 4: the int default goes out after the two strings, and the reply holds
                    // only the resulting int.
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getLong(String name, String key, long defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeLong(defaultValue);
                    // Code 5: the same layout as getInt, but with a long default and a long
                    // result.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final float getFloat(String name, String key, float defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeFloat(defaultValue);
                    // Code 6: the same layout, with a float default and a float result.
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean getBoolean(String name, String key, boolean defaultValue) throws RemoteException
            {
                // The result stays false unless the reply int is nonzero.
                boolean key1 = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    // The default is encoded as 1 or 0, the form the Stub's case 7 decodes.
                    data.writeInt(defaultValue ? 1 : 0);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        key1 = true;
                    }
                    return key1;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The third parameter is the value that gets stored, despite its name. The call still
             * waits for the reply, so remote errors surface here as exceptions.
             */
            @Override
            public final void putString(String name, String key, String defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeString(defaultValue);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putInt(String name, String key, int defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeInt(defaultValue);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putLong(String name, String key, long defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeLong(defaultValue);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putFloat(String name, String key, float defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeFloat(defaultValue);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putBoolean(String name, String key, boolean defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    // The value to store is sent as 1 or 0 under code 12.
                    data.writeInt(defaultValue ? 1 : 0);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putStringList(String name, String key, List<String> defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    // A null list is written as null and comes out as null on the Stub side.
                    data.writeStringList(defaultValue);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 14 sends only the name and key, and no result is read beyond the exception
             * header.
             */
            @Override
            public final void remove(String name, String key) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putMap(String storageName, Map values) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(storageName);
                    // writeMap throws a RuntimeException for values that Parcel cannot marshal,
                    // which happens before any transaction is sent.
                    data.writeMap(values);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void putBundle(String name, Bundle value) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    // The presence flag comes first: 1 followed by the Bundle, or 0 for null,
                    // matching case 16 in onTransact.
                    if (value != null)
                    {
                        data.writeInt(1);
                        // The Bundle is written with flags 0, unlike the window reply, which is
                        // written with the return-value flag.
                        value.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 17 sends only the store name.
             */
            @Override
            public final void clear(String name) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean contains(String name, String key) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply counts as true, matching the 1 or 0 that case 18 writes.
                    return 0 != reply.readInt();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addListener(String name, String key, IPrefsService listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    // A null listener is sent as a null binder. Otherwise the listener's own
                    // binder is sent, which is what lets the remote side call back into it.
                    data.writeStrongBinder(((null == listener) ? null : listener.asBinder()));
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The third parameter is the listener to detach, despite its name. It is sent as a
             * binder under code 20, just as addListener sends its listener.
             */
            @Override
            public final void removeListener(String name, String key, IPrefsService defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeString(key);
                    data.writeStrongBinder(((null == defaultValue) ? null : defaultValue.asBinder()));
                    this.mRemote.transact(20, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addKeyListener(String name, IPrefsService listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    // The same null handling as addListener, but without a key, under code 21.
                    data.writeStrongBinder(((null == listener) ? null : listener.asBinder()));
                    this.mRemote.transact(21, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The second parameter is the listener, despite its name. It is sent as a binder under
             * code 22 with no key string, matching case 22 in onTransact.
             */
            @Override
            public final void removeKeyListener(String name, IPrefsService defaultValue) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    String deepLinkToken = "DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==";
                    data.writeInterfaceToken(StringDecoder.decode(deepLinkToken));
                    data.writeString(name);
                    data.writeStrongBinder(((null == defaultValue) ? null : defaultValue.asBinder()));
                    this.mRemote.transact(22, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
