/*
 * Defines a Binder interface for an account service that reports the stored account name and
 * password, removes the account, and starts a login whose outcome arrives later through an
 * ISNHttpListener callback. Stub is the service side. Its asInterface returns the local object
 * when caller and service share a process, and otherwise wraps the IBinder in Proxy. Proxy packs
 * each call into a Parcel tagged with the descriptor and a transaction code. Stub.onTransact
 * unpacks it in the same field order, so both sides must change together.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISNAccountManagerService extends IInterface {
	String getAccountName() throws RemoteException;

	String getAccountPassword() throws RemoteException;

	void removeAccount() throws RemoteException;

	boolean login(Bundle prarms, ISNHttpListener listener) throws RemoteException;

	public static abstract class Stub extends Binder implements ISNAccountManagerService {
		/**
		 * Interface token that Proxy writes and that enforceInterface checks on every call, so
		 * both ends must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.ixraren.account.aidl.ISNAccountManagerService";
		/**
		 * Transaction codes shared by Proxy and onTransact; renumbering one side alone would route
		 * calls to the wrong method.
		 */
		static final int TRANSACTION_getAccountName = 1;
		static final int TRANSACTION_getAccountPassword = 2;
		static final int TRANSACTION_removeAccount = 3;
		static final int TRANSACTION_login = 4;

		public Stub(){
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it for callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static ISNAccountManagerService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null local interface means the binder lives in this process, so calls go
			// straight to the object without any parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISNAccountManagerService) {
				return ((ISNAccountManagerService) iin);
			}
			return new ISNAccountManagerService.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query; unlike the other codes, there is no
			// interface token to check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getAccountName:
				data.enforceInterface(DESCRIPTOR);
				String _accountName = getAccountName();
				reply.writeNoException();
				reply.writeString(_accountName);
				return true;
			case TRANSACTION_getAccountPassword:
				data.enforceInterface(DESCRIPTOR);
				String _accountPassword = getAccountPassword();
				reply.writeNoException();
				reply.writeString(_accountPassword);
				return true;
			case TRANSACTION_removeAccount:
				data.enforceInterface(DESCRIPTOR);
				removeAccount();
				reply.writeNoException();
				return true;
			case TRANSACTION_login:
				data.enforceInterface(DESCRIPTOR);
				Bundle _arg00;
				// The leading int is the presence flag written by Proxy.login: 0 means a null
				// Bundle, and any other value means a Bundle body follows.
				if (0 != data.readInt()) {
					_arg00 = (Bundle) Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg00 = null;
				}
				
				// The listener arrives as a raw binder and is wrapped through
				// ISNHttpListener.Stub.asInterface, so a null binder becomes a null listener.
				boolean result = login(_arg00, ISNHttpListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				// The boolean is encoded as 1 or 0 because Proxy reads it back with readInt and
				// tests for non-zero.
				reply.writeInt(result?1:0);
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISNAccountManagerService {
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

			public String getAccountName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAccountName, _data,
							_reply, 0);
					// readException rethrows, on the caller's side, an exception the service
					// reported, before the result string is read.
					_reply.readException();
					String _result = _reply.readString();
					return _result;
				} finally {
					// Both parcels come from a pool and are returned in finally, even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getAccountPassword() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAccountPassword,
							_data, _reply, 0);
					_reply.readException();
					String _result = _reply.readString();
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void removeAccount() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_removeAccount,_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean login(Bundle prarms, ISNHttpListener listener)
					throws RemoteException {
				boolean result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Writes the same 0/1 presence flag that onTransact expects before the Bundle
					// body.
					if (null == prarms) {
						_data.writeInt(0);
					} else {
						_data.writeInt(1);
						prarms.writeToParcel(_data, 0);
					}
					// A null listener is sent as a null binder, which the receiving side turns
					// back into null.
					_data.writeStrongBinder((listener != null ? listener.asBinder()
							: null));
					mRemote.transact(Stub.TRANSACTION_login, _data,
							_reply, 0);
					_reply.readException();
					result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
		}

	}
	
}
