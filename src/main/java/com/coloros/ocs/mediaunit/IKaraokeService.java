/*
 * Defines a two-call Binder contract for registering and unregistering clients by name, each
 * returning an int from the remote side. Callers get an implementation through Stub.asInterface,
 * which returns the local object in the same process or a Proxy that packs calls into Parcels.
 * Stub.onTransact is the receiving half: it unpacks what Proxy wrote, calls the concrete
 * connectClient or disconnectClient, and writes the result back. Proxy and Stub must agree on
 * transaction codes, the interface token and argument order.
 */
package com.coloros.ocs.mediaunit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the karaoke service.
 */
public interface IKaraokeService extends IInterface {

    /**
     * Binder stub that dispatches incoming transactions to the implementation.
     */
    abstract class Stub extends Binder implements IKaraokeService {

        /**
         * Interface token checked by enforceInterface in onTransact; the Proxy methods write the
         * same string, and the two must stay identical or incoming calls are rejected.
         */
        private static final String DESCRIPTOR = "com.coloros.ocs.mediaunit.IKaraokeService";

        private static class Proxy implements IKaraokeService {
            private IBinder remote;
            /**
             * Fallback used by both Proxy methods when transact returns false, read through
             * Stub.getDefaultImpl.
             */
            public static IKaraokeService sDefaultImpl;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int connectClient(IBinder binder, String name) throws RemoteException {
                int i = 0;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    // The binder is written before the name because onTransact case 1 reads them
                    // in that order.
                    obtain.writeStrongBinder(binder);
                    obtain.writeString(name);
                    // If transact succeeds, or no fallback is set, the reply is parsed:
                    // readException rethrows any exception the remote side reported, then the int
                    // result is read.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i = obtain2.readInt();
                        return i;
                    }
                    return Stub.getDefaultImpl().connectClient(binder, name);
                } finally {
                    // Both Parcels are recycled on every path, including the fallback return and
                    // thrown exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int disconnectClient(String name) throws RemoteException {
                int i = 0;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    obtain.writeString(name);
                    if (this.remote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        i = obtain2.readInt();
                        return i;
                    }
                    return Stub.getDefaultImpl().disconnectClient(name);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static IKaraokeService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object is used directly without marshalling; any other binder, such as one
            // from another process, is wrapped in a new Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IKaraokeService)) ? new Proxy(iBinder) : (IKaraokeService) queryLocalInterface;
        }

        public static IKaraokeService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1:
                    parcel.enforceInterface(DESCRIPTOR);
                    int connectClient = connectClient(parcel.readStrongBinder(), parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(connectClient);
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    int disconnectClient = disconnectClient(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(disconnectClient);
                    return true;
                // This code is answered with the descriptor string alone, without checking the
                // interface token.
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }

    int connectClient(IBinder iBinder, String str) throws RemoteException;

    int disconnectClient(String str) throws RemoteException;
}
