// Stand-in for Firebase Remote Config, whose client is not served and which has no server here:
// defaults come from an XML resource, and a fetch fails without reaching any server.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.io.IOException

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {
    private val defaults = HashMap<String, String>()

    /** Reads a defaults file of <entry><key>…</key><value>…</value></entry> elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = app.applicationContext.resources.getXml(resourceId)
        var tag = ""
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") defaults[key] = parser.text
                XmlPullParser.END_TAG -> tag = ""
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        return Tasks.forException(IOException("No Remote Config server is reachable"))
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        fun getInstance(): FirebaseRemoteConfig {
            return instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance()).also { instance = it }
        }
    }
}
