/*
 * Runs one of ten actions chosen by kind. The largest is kind 4, which decides whether the device
 * looks rooted and stores "1" or "0" under the key "rooted" in a shared map. That check runs four
 * probes in order and skips the rest once one hits: the build tags, a list of su file paths, three
 * `which su` commands, and the process's mount table. Other kinds pass a creation result to
 * onGoogleIdToken, finish a scheduler job without rescheduling, or forward an audio output config.
 */
package app.tasks2

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.my.tracker.obfuscated.n1_2
import ads.report.DeviceInfoCollector
import app.registry.Texts
import audio.AudioEventDispatcher
import audio.AudioOutput
import auth.LoginCallbacks
import credentials.CreateResult
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.HashMap
import yads.bg_2
import yads.cj3
import yads.d02
import yads.j5_2
import yads.ve_2
import yads.wz1

class RootCheckRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val result = payload as CreateResult?
                val callback = controller.callback
                (callback as LoginCallbacks).onGoogleIdToken(result)
            }
            1 -> n1_2.a(target as n1_2, payload as List<Nothing>?)
            2 -> {
                // Passing false to jobFinished tells the scheduler that this job needs no
                // reschedule.
                val service: JobService = target as JobInfoSchedulerService
                val parameters = payload as JobParameters?
                service.jobFinished(parameters, false)
            }
            3 -> {
                val dispatcher = target as AudioEventDispatcher
                val config = payload as AudioOutput.Config?
                dispatcher.listener.outer.eventSink.onOutputConfig(config)
            }
            4 -> {
                val check = target as DeviceInfoCollector
                // The results map is touched only at the end, inside synchronized(check).
                val results = payload as HashMap<String, String>
                // Root detection runs without the lock: build tags, su binaries, `which su`, Magisk mounts
                var rooted = Build.TAGS != null && Build.TAGS.contains("test-keys")
                if (!rooted) {
                    val paths = arrayOf(
                        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
                    )
                    // The first existing path is enough; for example, if /sbin/su exists, the loop
                    // stops after two checks.
                    for (path in paths) {
                        if (File(path).exists()) {
                            rooted = true
                            break
                        }
                    }
                }
                if (!rooted) {
                    val runtime = Runtime.getRuntime()
                    val commands = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    // Commands are tried until one prints output; a command that throws, for
                    // instance because which is missing, is swallowed and the next one runs.
                    for (command in commands) {
                        var process: Process? = null
                        try {
                            process = runtime.exec(command)
                            var reader1: BufferedReader? = null
                            var found = false
                            try {
                                reader1 = BufferedReader(InputStreamReader(process.inputStream))
                                val builder = StringBuilder()
                                while (true) {
                                    val line = reader1.readLine()
                                    // Output lines are joined without separators, because only
                                    // whether the result is empty matters.
                                    if (line != null) builder.append(line) else break
                                }
                                process.destroy()
                                // Any non-empty output, such as a path to su, marks the device
                                // rooted, while empty output moves on to the next command.
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    rooted = true
                                    found = true
                                }
                            } catch (_: Throwable) {
                            }
                            reader1?.close()
                            if (found) {
                                try {
                                    process.destroy()
                                } catch (_: Throwable) {
                                }
                                break
                            }
                        } catch (_: Throwable) {
                        }
                        // Each spawned process is destroyed before the next command runs whenever
                        // the loop did not break.
                        try {
                            process?.destroy()
                        } catch (_: Throwable) {
                        }
                    }
                }
                if (!rooted) {
                    // The file to read comes from Texts.wrap, given this process's pid and the
                    // "/proc/" and "/mounts" parts.
                    val proc = Texts.wrap(android.os.Process.myPid(), "/proc/", "/mounts")
                    var bufferedReader: BufferedReader? = null
                    try {
                        bufferedReader = BufferedReader(InputStreamReader(FileInputStream(proc)))
                        val paths = arrayOf("/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img", "/sbin/.core/db-0/magisk.db")
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            // A match only breaks the marker loop, so the remaining lines are
                            // still read, and rooted stays true.
                            for (marker in paths) {
                                if (line.contains(marker)) {
                                    rooted = true
                                    break
                                }
                            }
                        }
                    } catch (_: Throwable) {
                    }
                    // Closing is attempted even when opening or reading failed, and a failure
                    // there keeps the result of the earlier probes.
                    try {
                        bufferedReader?.close()
                    } catch (_: Throwable) {
                    }
                }
                // The key is written on every run of this kind, as "0" when no probe matched.
                synchronized(check) {
                    results["rooted"] = if (rooted) "1" else "0"
                }
            }
            5 -> jg_2.b(target as tg_2, payload as Throwable?)
            6 -> (target as cj3).a(payload as Exception?)
            7 -> d02.a(target as d02, payload as View?)
            8 -> ve_2.a(target as ve_2, payload as bg_2?)
            else -> wz1.a(target as wz1, payload as j5_2?)
        }
    }
}
