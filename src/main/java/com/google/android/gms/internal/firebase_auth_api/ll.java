package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Every method declares RemoteException, so each caller must catch or rethrow it as a checked
 * exception.
 */
public interface ll {
  public void f(qn credential, ln event) throws RemoteException;
  public void d(qn credential) throws RemoteException;
  public void e(Status status) throws RemoteException;
  public void b(Status status, com.google.firebase.auth.p_2 user) throws RemoteException;
  public void a(ck authResult) throws RemoteException;
  public void c(ak profileResult) throws RemoteException;
}
