/*
 * Stand-in for the download library, which can't be had here: the members the app calls. It
 * really downloads over HTTP on a worker thread and reports progress and the end on the main thread.
 */
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread
import y1.a_2
import y1.b_2

object PRDownloader {
    private val main = Handler(Looper.getMainLooper())

    /** Raised by cancelAll: downloads started before it stop and report nothing. */
    @Volatile
    private var generation = 0

    /** Downloads url into dirPath/fileName, reporting whole percents to onProgress. */
    fun download(url: String, dirPath: String, fileName: String, onProgress: (Int) -> Unit, listener: b_2) {
        val started = generation
        fun report(block: () -> Unit) = main.post { if (started == generation) block() }
        thread(name = "download") {
            val file = File(dirPath, fileName)
            try {
                val connection = URL(url).openConnection()
                val total = connection.contentLengthLong
                var done = 0L
                var percent = -1
                connection.getInputStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var count = input.read(buffer)
                        while (count >= 0 && started == generation) {
                            output.write(buffer, 0, count)
                            done += count
                            val now = if (total > 0) (done * 100 / total).toInt() else 0
                            if (now != percent) {
                                percent = now
                                report { onProgress(now) }
                            }
                            count = input.read(buffer)
                        }
                    }
                }
                if (started == generation) report { listener.a() } else file.delete()
            } catch (e: IOException) {
                report { listener.b(a_2(e)) }
            }
        }
    }

    fun cancelAll() {
        generation++
    }
}
