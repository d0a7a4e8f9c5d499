/*
 * Declares six methods taking Firebase Auth credentials, auth results, additional user info or a
 * Status; every one may throw RemoteException, so each caller must handle that checked exception.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public interface ll {
  public void f(AuthCredential credential, AuthResult event) throws RemoteException;
  public void d(AuthCredential credential) throws RemoteException;
  public void e(Status status) throws RemoteException;
  /**
   * Unlike e, this method receives the Status together with a FirebaseUser.
   */
  public void b(Status status, FirebaseUser user) throws RemoteException;
  public void a(AuthResult authResult) throws RemoteException;
  public void c(AdditionalUserInfo profileResult) throws RemoteException;
}
