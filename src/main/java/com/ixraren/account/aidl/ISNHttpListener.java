/*
 * Defines the callback that delivers a login outcome to the caller: a result string, a list of
 * SNCookie objects and an HTTP error code string. Stub receives the call in the listener's process
 * and Proxy sends it from the service side, writing the three values in the order onTransact reads
 * them.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISNHttpListener extends IInterface {
	public void onHttpResult(String result, List<SNCookie> cookieList,String errorCodeFromHttp) throws RemoteException;

	public static abstract class Stub extends Binder implements ISNHttpListener {
		/**
		 * Must match the token Proxy writes, or enforceInterface rejects the call.
		 */
		private static final String DESCRIPTOR = "com.ixraren.account.aidl.ISNHttpListener";
		static final int TRANSACTION_onHttpResult = 1;

		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static ISNHttpListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISNHttpListener) {
				return ((ISNHttpListener) iin);
			}
			return new ISNHttpListener.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_onHttpResult:
					data.enforceInterface(DESCRIPTOR);
					// Arguments are read in the order Proxy writes them (string, typed SNCookie
					// list, string), and the list is rebuilt through SNCookie.CREATOR.
					onHttpResult(data.readString(),data.createTypedArrayList(SNCookie.CREATOR),data.readString());
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISNHttpListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			public void onHttpResult(String result,List<SNCookie> cookieList,String errorCodeFromHttp) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeString(result);
					// writeTypedList pairs with createTypedArrayList on the receiving side, and
					// each cookie is flattened by SNCookie.writeToParcel.
					_data.writeTypedList(cookieList);
					_data.writeString(errorCodeFromHttp);
					// Flags 0 makes this a blocking call that waits for the reply, so
					// readException can surface errors thrown in the listener.
					mRemote.transact(Stub.TRANSACTION_onHttpResult, _data,_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

}
