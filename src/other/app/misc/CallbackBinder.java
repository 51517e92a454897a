/*
 * Receives calls from a bound service through onTransact and reads each call's arguments from the
 * Parcel in the order the sender wrote them. Most codes hand their arguments to the TabsCallback
 * by posting a Runnable task (StringBundleTask, ServiceCallbackTask, ResizeTask, LayoutTask or a1)
 * on a main-looper Handler. Those tasks later read the callback back through this binder's
 * callback field, so the binder and its tasks share that one reference. Code 7 is the exception:
 * it calls the callback at once on the binder thread, because its Bundle result must go into the
 * reply.
 */
package app.misc;

import aidl.CallbackInterface;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.widget.a1;

import app.utils.AppUtils;

/**
 * Binder that receives service callbacks and posts them to the main thread.
 */
public final class CallbackBinder extends Binder implements CallbackInterface {

    /**
     * May be null; every case checks it before posting or calling, so with no callback the
     * arguments are still read and then dropped.
     */
    public final TabsCallback callback;
    public final Handler handler;

    public CallbackBinder(final TabsCallback callback) {
        super();
        this.callback = callback;
        // Registers this object under DESCRIPTOR, so a queryLocalInterface with that descriptor in
        // the same process returns this object itself.
        attachInterface(this, CallbackInterface.DESCRIPTOR);
        // Binder calls arrive on binder pool threads, and posting through this main-looper Handler
        // makes every posted callback method run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, final Parcel data, final Parcel reply, int flags)
            throws RemoteException {

        String descriptor = CallbackInterface.DESCRIPTOR;
        // The range covers the application call codes. enforceInterface checks that the incoming
        // Parcel starts with the DESCRIPTOR token and throws SecurityException if it does not.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            // Replies with the descriptor so the remote side can learn which interface this binder
            // implements.
            reply.writeString(descriptor);
            return true;
        } else {
            final Handler handler = this.handler;
            final TabsCallback callback = this.callback;
            switch (code) {
                case 2: {
                    // The reads must follow the sender's write order: first the int, then the
                    // nullable Bundle.
                    final int eventCode = data.readInt();
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new a1(eventCode, extras, this));
                    }
                    break;
                }
                case 3: {
                    final String text = data.readString();
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new StringBundleTask(this, text, extras, 0));
                    }
                    break;
                }
                case 4: {
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new ServiceCallbackTask(1, extras, this));
                    }
                    // Only cases 4, 5 and 7 write a no-exception header into the reply. The other
                    // handled codes return true and leave the reply empty.
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    final String text = data.readString();
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new StringBundleTask(this, text, extras, 1));
                    }
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    final int relation = data.readInt();
                    final Uri origin = (Uri) AppUtils.readParcelable(data, Uri.CREATOR);
                    // The boolean travels as an int; any non-zero value means true.
                    final boolean verified = data.readInt() != 0;
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(
                                new RelationshipTask(this, relation, origin, verified, extras));
                    }
                    break;
                }
                case 7: {
                    final String callbackName = data.readString();
                    final Bundle args = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    // This call runs synchronously on the binder thread instead of being posted,
                    // because its result has to be written to the reply before returning.
                    final Bundle result = callback != null
                            ? callback.extraCallbackWithResult(callbackName, args)
                            : null;
                    reply.writeNoException();
                    if (result != null) {
                        // Writes a presence flag of 1 followed by the Bundle, or 0 alone for null,
                        // so the caller can tell a missing result from an empty one. Flag 1 is
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 8: {
                    final int width = data.readInt();
                    final int height = data.readInt();
                    Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new ResizeTask(this, width, height, extras));
                    }
                    // Returns directly without a reply header, giving the same result as the cases
                    // that break.
                    return true;
                }
                case 9: {
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new ServiceCallbackTask(2, extras, this));
                    }
                    break;
                }
                case 10: {
                    final int left = data.readInt();
                    final int top = data.readInt();
                    final int right = data.readInt();
                    final int bottom = data.readInt();
                    final int state = data.readInt();
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(
                                new LayoutTask(this, left, top, right, bottom, state, extras));
                    }
                    break;
                }
                case 11: {
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new ServiceCallbackTask(3, extras, this));
                    }
                    break;
                }
                case 12: {
                    final Bundle extras = (Bundle) AppUtils.readParcelable(data, Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new ServiceCallbackTask(0, extras, this));
                    }
                    break;
                }
                default:
                    // Codes not matched here fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }
    }
}
