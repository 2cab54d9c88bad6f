/*
 * Written by hand as the aidl tool would generate it from:
 *   package org.hercules.prm;
 *   interface IResultCallback { void accept(in String[] permissions); void deny(in String[] permissions); }
 * (the Maven build compiles no .aidl files).
 */
package org.hercules.prm;

/** Hands the result of a permission request back to the process that asked for it. */
public interface IResultCallback extends android.os.IInterface {

    void accept(String[] permissions) throws android.os.RemoteException;

    void deny(String[] permissions) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IResultCallback {
        private static final String DESCRIPTOR = "org.hercules.prm.IResultCallback";
        static final int TRANSACTION_accept = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_deny = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IResultCallback) {
                return (IResultCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_accept:
                    data.enforceInterface(DESCRIPTOR);
                    accept(data.createStringArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deny:
                    data.enforceInterface(DESCRIPTOR);
                    deny(data.createStringArray());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IResultCallback {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void accept(String[] permissions) throws android.os.RemoteException {
                transact(TRANSACTION_accept, permissions);
            }

            @Override
            public void deny(String[] permissions) throws android.os.RemoteException {
                transact(TRANSACTION_deny, permissions);
            }

            private void transact(int code, String[] permissions) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(permissions);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
