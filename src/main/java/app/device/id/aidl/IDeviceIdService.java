/*
 * Binder interface to a remote service that returns a device ID string and says whether IDs are
 * supported. Callers turn the IBinder from a service connection into this interface with
 * Stub.asInterface. When the service is in another process, Proxy writes each call into a Parcel
 * headed by DESCRIPTOR, sends it with a transaction code, and reads the result from the reply.
 */
package app.device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

	public abstract String getId() throws RemoteException;
	
	public abstract boolean isSupported() throws RemoteException;

    

    
    public static abstract class Stub extends Binder implements IDeviceIdService 
    {
        /**
         * Interface token written first in every request. The receiving side checks it against its
         * own descriptor before it handles the call.
         */
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

        static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION + 0;

        /**
         * Transaction codes must match the numbering the remote service uses. isSupported goes out
         * as FIRST_CALL_TRANSACTION + 2, not + 1.
         */
        static final int TRANSACTION_isSupported = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static IDeviceIdService asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            // If the binder belongs to this process, the implementation object is returned
            // directly and no parceling happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeviceIdService))) {
                return ((IDeviceIdService) iin);
            }
            // Otherwise every call goes through Proxy over IPC.
            return new Proxy(obj);
        }
        public static class Proxy implements IDeviceIdService 
        {
            public IBinder mRemote;
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_getId, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

		@Override
		public boolean isSupported() throws RemoteException {
			Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_isSupported, _data, _reply, 0);
                _reply.readException();
                // The boolean travels as an int, and any nonzero value means true.
                _result = _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return _result;
		}}
		
    }
}
