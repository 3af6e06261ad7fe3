/*
 * Runs one of several tasks chosen by b, casting the payload c to whatever type that branch needs;
 * most branches just hand c to a static helper of its own class. Branch 4 does the most work.
 * Given an application context, it builds an SSL context once that trusts two bundled certificates
 * plus the device's CA store. It then detects debug mode, collects app-set and device identifiers,
 * starts the tracker and builds an environment query string, which it dispatches on a background
 * executor. Last, it completes SDK initialisation with the collected ids. Static flags in SdkUtils
 * and DebugModeDetector guard the one-time steps, so later runs skip work already done.
 */
package androidx.activity

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import auth.LoginCallbacks
import certloader.CertLoader
import certs.CertData
import com.google.android.gms.internal.appset.zzr
import com.my.tracker.MyTracker
import com.my.tracker.obfuscated.e0_2
import com.yandex.div.core.view2.errors.VariableMonitorView
import counting.PendingCounter
import credentialerrors.CredentialException
import credentialerrors.SelectorLaunchException
import credentials.CredentialCallback
import credentials.CredentialResponse
import app.sheet.DispatchRunnable
import fingerprint.AppSetIdListener
import fingerprint.DebugModeDetector
import fingerprint.EnvironmentInfo
import fingerprint.FingerprintDataProvider
import fingerprint.PrefsCache
import fingerprint.ThreadUtils
import fingerprintstate.FingerprintState
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.HashMap
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.KotlinVersion
import elmelio.damasi.R
import sdkutils.SdkUtils
import state.StateHolder
import storagetasks.StorageTaskHolder
import yads.jm
import yads.tk2
import yads.wc2

/**
 * c and b are fixed at construction; a payload whose type does not match its selector fails with a
 * ClassCastException when run.
 */
class i_2(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            0 -> {
                val executor = c as ComponentActivity.e_2

                // The also block runs even when no task is set, so c is cleared either way and a
                // second run does nothing.
                executor.c?.run().also {
                    executor.c = null
                }
            }

            // Selectors 1, 3 and 5 to 7 only delegate to a static method of the payload's own
            // class.
            1 -> e0_2.m(c as e0_2)

            2 -> {
                val holder = c as StorageTaskHolder
                // The work is not done on this thread; a firebase storage p_2 wrapping the holder
                // is posted to the holder's queue.
                holder.queue.post(com.google.firebase.storage.p_2(holder))
            }

            3 -> VariableMonitorView.a(c as VariableMonitorView)
            4 -> {
                val appContext = c as Context
                // appInfoChecked is set at the end whether or not setup succeeded, so a failed
                // certificate setup is not retried by later runs.
                if (!SdkUtils.appInfoChecked) {
                    val defaultCertsResIds = listOf(
                        R.raw.russian_trusted_root_ca, R.raw.russian_trusted_sub_ca
                    )
                    // certData stays null unless every step up to the SSL context succeeds; each
                    // failing step logs and falls through to the null result.
                    var certData: CertData? = null
                    // A missing X.509 factory is logged and leaves the factory null, which ends
                    // certificate setup at once.
                    val certificateFactory = try {
                        CertificateFactory.getInstance("X.509")
                    } catch (e: CertificateException) {
                        Log.e("CertManager", "", e)
                        null
                    }
                    if (certificateFactory == null) {
                        Log.e("CertManager", "Error make certData – certificateFactory is null")
                    } else {
                        // Loading with a null stream and null password creates an empty in-memory
                        // store, so it holds only the certificates added below.
                        val keyStore = runCatching {
                            KeyStore.getInstance(KeyStore.getDefaultType()).also {
                                it.load(null, null)
                            }
                        }.onFailure {
                            Log.e("CertManager", "", it)
                        }.getOrNull()

                        if (keyStore == null) {
                            Log.e("CertManager", "Error make certData – keyStore is null")
                        } else {
                            val certLoader = CertLoader(appContext, certificateFactory)
                            for (certResId in defaultCertsResIds) {
                                // A resource whose text is empty or cannot be read gives a null
                                // stream, which skips that certificate without stopping the loop.
                                val stream: ByteArrayInputStream? = try {
                                    val certText = certLoader.readCertText(certResId)
                                    if (TextUtils.isEmpty(certText)) {
                                        null
                                    } else {
                                        CertLoader.toStream(certText)
                                    }
                                } catch (e: Exception) {
                                    Log.e("CertLoader", "unexpected error, certResId=$certResId", e)
                                    null
                                }
                                // Parse errors are logged per certificate, and only certificates
                                // that parse are added to the store.
                                val cert: Certificate? = try {
                                    if (stream != null) {
                                        certLoader.certificateFactory.generateCertificate(stream)
                                    } else {
                                        null
                                    }
                                } catch (e: CertificateException) {
                                    Log.e("CertLoader", "", e)
                                    null
                                }
                                if (cert != null) {
                                    try {
                                        // The two known resources get fixed alias names; the else
                                        // branch applies only to ids outside the two listed.
                                        val alias = when (certResId) {
                                            R.raw.russian_trusted_root_ca -> "russian_trusted_root_ca"
                                            R.raw.russian_trusted_sub_ca -> "russian_trusted_sub_ca"
                                            else -> "russian_trusted_resid_$certResId"
                                        }
                                        keyStore.setCertificateEntry(alias, cert)
                                    } catch (e: KeyStoreException) {
                                        Log.e("CertManager", "", e)
                                    }
                                }
                            }

                            // Certificates installed on the device are added as well.
                            val userCerts = ArrayList<X509Certificate>()
                            // AndroidCAStore lists the certificates the device trusts. An error on
                            // a single alias is logged and skipped, and if the store cannot be
                            // opened the list simply stays empty.
                            try {
                                val systemStore = KeyStore.getInstance("AndroidCAStore")
                                if (systemStore != null) {
                                    systemStore.load(null, null)
                                    val aliases = systemStore.aliases()
                                    while (aliases.hasMoreElements()) {
                                        try {
                                            val certificate =
                                                systemStore.getCertificate(aliases.nextElement()) as X509Certificate?
                                            if (certificate != null) {
                                                userCerts.add(certificate)
                                            }
                                        } catch (e: Throwable) {
                                            Log.e("CertLoader", "", e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                Log.e("CertLoader", "", e)
                            }
                            for (userCert in userCerts) {
                                try {
                                    // Entries are keyed by the issuer DN name, so two certificates
                                    // with the same issuer share one alias and the later one
                                    // replaces the earlier.
                                    keyStore.setCertificateEntry(
                                        userCert.issuerDN.name, userCert
                                    )
                                } catch (e: KeyStoreException) {
                                    Log.e("CertManager", "", e)
                                }
                            }

                            // The factory is initialised from the key store built above, so its
                            // trust anchors are the certificates added to that store.
                            val trustManagerFactoryAlgorithm =
                                TrustManagerFactory.getDefaultAlgorithm()
                            val trustManagerFactory = runCatching {
                                TrustManagerFactory.getInstance(trustManagerFactoryAlgorithm).also {
                                    it.init(keyStore)
                                }
                            }.onFailure {
                                Log.e("CertManager", "", it)
                            }.getOrNull()

                            if (trustManagerFactory == null) {
                                Log.e("CertManager", "Error make certData – trustManagerFactory is null")
                            } else {
                                // Only the presence of an X509TrustManager is checked here; the
                                // SSL context below is built from the full trust manager array.
                                val x509TrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                                if (x509TrustManager == null) {
                                    Log.e("CertManager", "Error make certData – x509TrustManager is null")
                                } else {
                                    // The context is initialised with null key managers, which
                                    // leaves them to the provider's default, and with a fresh
                                    // SecureRandom.
                                    val sslContext = runCatching {
                                        SSLContext.getInstance("SSL").also {
                                            it.init(null, trustManagerFactory.trustManagers, SecureRandom())
                                        }
                                    }.onFailure {
                                        Log.e("CertManager", "", it)
                                    }.getOrNull()

                                    if (sslContext == null) {
                                        Log.e("CertManager", "Error make certData – sslContext is null")
                                    } else {
                                        certData = CertData(sslContext)
                                    }
                                }
                            }
                        }
                    }
                    // The result is published in SdkUtils.logSink even when it is null, and a null
                    // result is also reported through logError.
                    SdkUtils.logSink = certData
                    if (certData == null) {
                        SdkUtils.logError("DigitalGovCertsUtils: can't init digital gov certs – certData is null")
                    }
                    SdkUtils.appInfoChecked = true
                }
                // Debug mode is checked at most once, and not at all when it is already on. The
                // sources are tried in order: device name, then manifest metadata equal to 1, then
                // system properties, and the first match turns it on. Because checked is set
                // before the try, an exception ends the check for good and leaves debugMode as it
                // was.
                if (!SdkUtils.debugMode && !DebugModeDetector.checked) {
                    DebugModeDetector.checked = true
                    try {
                        if (DebugModeDetector.isEnabledByDeviceName(appContext)) {
                            SdkUtils.debugMode = true
                            SdkUtils.log("LoggingUtils: debug mode is enabled by device name")
                        } else {
                            val metadata = SdkUtils.readDebugMetadata(appContext) as Int?
                            if (1 == metadata) {
                                SdkUtils.debugMode = true
                                SdkUtils.log("LoggingUtils: debug mode is enabled by manifest metadata")
                            } else if (DebugModeDetector.isEnabledBySystemProperties(appContext)) {
                                SdkUtils.debugMode = true
                                SdkUtils.log("LoggingUtils: debug mode is enabled by system properties")
                            }
                        }
                    } catch (e: Throwable) {
                        // Debug mode detection is best effort.
                    }
                }
                // Collection must run off the main thread. On the main thread all identifier
                // collection is skipped with a log message, and execution carries on with the
                // tracker setup.
                val provider = FingerprintDataProvider.instance
                FingerprintState.flag
                if (ThreadUtils.isMainThread()) {
                    SdkUtils.log("FingerprintDataProvider: You must not call collectData method from main thread")
                } else {
                    val appSetIdProvider = provider.appSetIdProvider
                    // The lock lets only one thread fill the provider's data. The first call fills
                    // it from cached prefs and starts an asynchronous app-set-id lookup; later
                    // calls find data non-null and only copy it.
                    synchronized(appSetIdProvider) {
                        if (ThreadUtils.isMainThread()) {
                            SdkUtils.log("AppSetIdDataProvider: You must not call collectData method from main thread")
                            HashMap<String, String>()
                        } else if (appSetIdProvider.data != null) {
                            HashMap(appSetIdProvider.data)
                        } else {
                            // data becomes non-null before it is filled, so even if the lookup
                            // below fails, later runs take the copy branch and never start another
                            // lookup.
                            appSetIdProvider.data = HashMap()
                            val prefsCache = PrefsCache.getInstance(appContext)
                            val appSetId = prefsCache.getString("asid")
                            // A scope of -1 means none is stored and is not written. If reading
                            // the preference throws, the scope becomes 0 and is stored as "0". For
                            // example, a stored asis of 1 puts "asis"="1" into data.
                            val appSetIdScope = try {
                                prefsCache.prefs.getInt("asis", -1)
                            } catch (e: Throwable) {
                                SdkUtils.logWarning("PrefsCache exception - $e")
                                0
                            }
                            if (!TextUtils.isEmpty(appSetId)) {
                                appSetIdProvider.data.put("asid", appSetId)
                            }
                            if (appSetIdScope != -1) {
                                appSetIdProvider.data.put("asis", appSetIdScope.toString())
                            }
                            // The success listener runs on ThreadUtils.callbackExecutor and
                            // receives the cached id and scope; a failure to start the lookup is
                            // only logged.
                            try {
                                zzr(appContext).appSetIdInfo
                                    .addOnSuccessListener(
                                        ThreadUtils.callbackExecutor,
                                        AppSetIdListener(appSetIdProvider, appSetIdScope, prefsCache, appSetId)
                                    )
                            } catch (e: Throwable) {
                                SdkUtils.log("AppSetIdDataProvider: error occurred while trying to access app set id info")
                            }
                            HashMap(appSetIdProvider.data)
                        }
                    }
                    // Each remaining provider gathers its own data from the context after the
                    // app-set step.
                    provider.infoProvider.collectInfo(appContext)
                    provider.deviceProvider.collectData(appContext)
                    provider.appProvider.collectData(appContext)
                }
                // The tracker is started at most once. myTrackerInitialized is set even when the
                // key is missing from the manifest metadata or start-up throws, so neither case is
                // retried.
                if (!SdkUtils.myTrackerInitialized) {
                    try {
                        val sdkKey = appContext.packageManager.getApplicationInfo(appContext.packageName, 128).metaData
                            .get("com.my.target.myTrackerSdkKey") as String?
                        if (sdkKey != null) {
                            MyTracker.initTracker(sdkKey, appContext.applicationContext as Application)
                        } else {
                            SdkUtils.log("MyTrackerUtils: myTracker SDK key is not provided")
                        }
                    } catch (e: Throwable) {
                        SdkUtils.log("MyTrackerUtils: Unable to initialize myTracker - " + e.message)
                    }
                    SdkUtils.myTrackerInitialized = true
                }
                ThreadUtils.finishCollecting()
                var kotlinVersion = "0"
                try {
                    // CURRENT is read as a static field, so the receiver passed to get is ignored.
                    val current = KotlinVersion::class.java.getDeclaredField("CURRENT").get(Any())
                    if (current != null) {
                        kotlinVersion = current.toString()
                    }
                } catch (e: Throwable) {
                    // The version stays "0" when it cannot be read.
                }
                // Params are joined as key=value pairs separated by &; with the single entry this
                // gives, for example, kotlin_version=0 when the version could not be read.
                val params = HashMap<String, String>(1)
                params["kotlin_version"] = kotlinVersion
                val environmentInfo = EnvironmentInfo()
                val builder = StringBuilder()
                for ((key, value) in params) {
                    if (builder.length > 0) {
                        builder.append("&")
                    }
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                }
                environmentInfo.params = builder.toString()
                // packageName and versionName are static and are filled only while null. A failed
                // package lookup leaves versionName null, so a later run tries again.
                if (EnvironmentInfo.packageName == null) {
                    EnvironmentInfo.packageName = appContext.packageName
                }
                if (EnvironmentInfo.versionName == null && EnvironmentInfo.packageName != null) {
                    try {
                        EnvironmentInfo.versionName =
                            appContext.packageManager.getPackageInfo(EnvironmentInfo.packageName, 0).versionName
                    } catch (e: Exception) {
                        EnvironmentInfo.versionName = null
                    }
                }
                // The environment info and context go to a DispatchRunnable with selector 2, run
                // on the background executor, so this method does not wait for it.
                val dispatchRunnable = DispatchRunnable(2, environmentInfo, appContext)
                ThreadUtils.backgroundExecutor.execute(dispatchRunnable)
                // ids is a pair that may be null; in that case "undefined" is passed for both
                // values.
                val ids = FingerprintDataProvider.instance.infoProvider.ids
                if (ids == null) {
                    SdkUtils.completeInit(appContext, "undefined", "undefined")
                } else {
                    SdkUtils.completeInit(appContext, ids.first, ids.second)
                }
            }
            5 -> jm.b(c as jm)
            6 -> tk2.a(c as tk2)
            7 -> wc2.a(c as wc2)

            8 -> (c as StateHolder).flag = true
            9 -> {
                val view = c as View
                // Gets the input method service for the view's context and asks it to show the
                // keyboard for this view; the !! throws if the service is unavailable.
                val imm = ContextCompat.getSystemService(
                    view.context, InputMethodManager::class.java
                )
                imm!!.showSoftInput(view, 1)
            }
            10 -> {
                val counter = c as PendingCounter
                // The count is decremented before the check. Reaching 0 tells the listener that
                // all work is done, while falling below 0, meaning more completions than pending
                // items, throws with the count as the message. For example, 1 becomes 0 and calls
                // onAllDone, while 0 becomes -1 and throws.
                if (--counter.pendingCount <= 0) {
                    if (counter.pendingCount < 0) {
                        throw IllegalStateException(counter.pendingCount.toString())
                    }

                    counter.listener.onAllDone()
                }
            }
            else -> {
                // Any selector above 10 fails the controller's sign-in callback with a
                // SelectorLaunchException; the callback must also implement LoginCallbacks or the
                // cast throws.
                val callback: CredentialCallback<CredentialResponse, CredentialException> =
                    (c as CredentialProviderBeginSignInController).h()
                val error = SelectorLaunchException(
                    "Failed to launch the selector UI. Hint: ensure the `context` parameter " +
                            "is an Activity-based context."
                )
                (callback as LoginCallbacks).onLoginFailed(error)
            }
        }
    }
}
