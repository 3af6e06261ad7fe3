/*
 * Dispatches incoming binder transactions by code, and for each of codes 1 to 5 reads a Status
 * followed by a typed response from the parcel. Only code 1 completes anything: it passes the
 * status and a pending get-credential handle to SharedHelpers.completeGetCredential along with the
 * continuation that the subclass exposes. Codes 2 to 5 read their payload and then throw
 * UnsupportedOperationException, while any other code returns false.
 */
package credentials

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse
import com.google.android.gms.internal.identity_credentials.zzb
import com.google.android.gms.internal.identity_credentials.zzc
import serialinternal.SharedHelpers

/**
 * Binder stub that reads identity-credential callback transactions.
 */
    abstract class CredentialServiceStub(str: String?) :
        zzb(str) {
        /**
         * Final, so subclasses cannot change how transaction codes map to handlers.
         */
        final override fun dispatchTransaction(i: Int, parcel: Parcel, parcel2: Parcel, i2: Int): Boolean {
            when (i) {
                1 -> {
                    // Parcel reads are sequential, so the status must be read before the handle,
                    // in the order the values were written.
                    val status =
                        zzc.zza(
                            parcel,
                            Status.CREATOR
                        )
                    val handle =
                        zzc.zza(
                            parcel,
                            PendingGetCredentialHandle.CREATOR
                        )
                    super.enforceNoDataAvail(parcel)
                    // The cast throws ClassCastException unless the concrete subclass also
                    // implements CoroutineContinuation.
                    val callback = this as CoroutineContinuation
                    SharedHelpers.completeGetCredential(status, handle, callback.continuation);
                    return true
                }
                2 -> {
                    // The payload is still consumed before the throw, even though the values read
                    // are discarded.
                    zzc.zza(
                        parcel,
                        Status.CREATOR
                    )
                    zzc.zza(parcel, RegistrationResponse.CREATOR)
                    super.enforceNoDataAvail(parcel)
                    throw UnsupportedOperationException()
                }
                3 -> {
                    zzc.zza(
                        parcel,
                        Status.CREATOR
                    )
                    zzc.zza(parcel, ClearRegistryResponse.CREATOR)
                    super.enforceNoDataAvail(parcel)
                    throw UnsupportedOperationException()
                }
                4 -> {
                    zzc.zza(
                        parcel,
                        Status.CREATOR
                    )
                    zzc.zza(
                        parcel,
                        PendingImportCredentialsHandle.CREATOR
                    )
                    super.enforceNoDataAvail(parcel)
                    throw UnsupportedOperationException()
                }
                5 -> {
                    zzc.zza(
                        parcel,
                        Status.CREATOR
                    )
                    zzc.zza(parcel, RegisterExportResponse.CREATOR)
                    super.enforceNoDataAvail(parcel)
                    throw UnsupportedOperationException()
                }
                else -> return false
            }
        }
    }
