/*
 * Shares a snapshot of the map through an ACTION_SEND intent that carries a text message. The
 * snapshot arrives later in a callback. That callback writes the bitmap as PNG to a temp file in
 * the cache directory, turns the file into a content URI through a FileProvider, and starts the
 * share activity. A missing bitmap or a caught exception shows a toast instead.
 */
package com.pellafen.mines

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.gms.maps.GoogleMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// Share the map screenshot with other apps, first saving the screenshot to the cache directory.
object ShareHelper {
    fun shareScreenshot(context: Context, map: GoogleMap) {
        Log.d("share", "taking snapshot...")
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message))
        try {
            var screenshot: File? = null
            var uri: Uri? = null
            // The lambda runs after the map renders, so the surrounding try covers only the
            // snapshot request, not the file work inside it.
            map.snapshot { bitmap: Bitmap? ->
                val dir = context.cacheDir
                if (!dir.exists()) {
                    dir.mkdir()
                }
                screenshot = File.createTempFile("screenshot", ".bmp", dir)
                val authority: String = context.packageName + ".fileprovider"
                // getUriForFile needs a provider registered under this authority whose paths
                // include the cache directory; the content URI lets the receiving app read this
                // app-private file.
                uri = FileProvider.getUriForFile(context, authority, screenshot!!)
                val out = FileOutputStream(screenshot)
                try {
                    if (bitmap != null) {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                } catch (e: IOException) {
                    Log.e("Share", "Caught IOException when trying to write screenshot")
                } finally {
                    try {
                        out.close()
                    } catch (e: IOException) {
                        Log.e("Share", "Caught IOException when trying to close OutputStream")
                    }
                }

                if (bitmap != null) {
                    // The stream extra and MIME type are set only once a bitmap was written; the
                    // context must be an Activity for the cast below.
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    share.type = "image/png"
                    (context as Activity).startActivity(share)
                } else {
                    showError(context)
                }
            }
        } catch (e: IOException) {
            Log.e("Share", "Caught exception when trying to share image")
            showError(context)
        } catch (e: SecurityException) {
            Log.e("Share", "Caught exception when trying to share image")
            showError(context)
        }
    }

    private fun showError(context: Context) {
        Toast.makeText(context, R.string.error_screenshot, Toast.LENGTH_SHORT).show()
    }
}
