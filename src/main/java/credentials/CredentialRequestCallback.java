/*
 * Serves two roles through one delegate field. As a RemoteCall it sends a GetCredentialRequest to
 * the connected CredentialService with a callback wrapping the task source. As a zzfol it reports
 * elapsed times to a MetricsSession's reporter. delegate must hold the type that the invoked path
 * casts to, or a ClassCastException follows.
 */
package credentials;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.tasks.TaskCompletionSource;

import admetrics.MetricsSession;

public final class CredentialRequestCallback implements RemoteCall, zzfol {
    public Object delegate;

    @Override
    public void accept(Object client, Object completion) {
        GetCredentialRequest request = (GetCredentialRequest) this.delegate;
        com.google.android.gms.common.internal.c_2 connectClient = (com.google.android.gms.common.internal.c_2) client;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        CredentialResultCallback callback = new CredentialResultCallback(source);
        ((CredentialService) connectClient.getService()).getCredential(callback, request);
    }

    /**
     * Elapsed time is now minus startTime: a start of 1000 read at 1250 reports 250.
     */
    @Override
    public void zza(int index, long startTime) {
        ((MetricsSession) delegate).reporter.zzd(index, System.currentTimeMillis() - startTime);
    }

    @Override
    public void zzb(int index, long startTime, String value) {
        ((MetricsSession) delegate).reporter.zze(index, System.currentTimeMillis() - startTime, value);
    }
}
