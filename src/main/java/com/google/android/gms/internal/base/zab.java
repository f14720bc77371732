/*
 * Binder base class that registers itself under the descriptor passed to its constructor and
 * funnels every incoming transaction into the abstract U. For application-range codes it first
 * checks the caller's descriptor.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {
    protected zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    protected abstract boolean U(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0x00FFFFFF lie outside the application range, so Binder's own handling gets
        // the first try; U sees them only when that handling declines.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the parcel's descriptor differs, so U
            // is never reached for a mismatched caller.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return U(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
