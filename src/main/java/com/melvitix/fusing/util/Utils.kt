/*
 * Collects stateless helpers used across the app. They clean HTML for display, compute distances,
 * launch Custom Tabs, upsert into the History table, read and write typed SharedPreferences, wrap
 * a context in the saved locale, format relative times, download files and read device settings.
 * The functions share no state with each other; they reach the database, preferences or system
 * services directly through what they are given. A key written with putLocalData must be read back
 * with getLocalData using the same type, since each side uses the matching typed accessor.
 * downloadFile calls execute(), so it blocks and must run off the main thread.
 */
package com.melvitix.fusing.util

import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.LocationManager
import android.net.Uri
import android.os.LocaleList
import android.os.Process
import android.provider.Settings

import androidx.browser.customtabs.CustomTabsIntent

import com.melvitix.fusing.Global
import com.melvitix.fusing.R

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.jsoup.Jsoup

/**
 * Strips inline style, width and nowrap from tables and their cells so that fixed layouts don't
 * force horizontal scrolling. The fragment is then wrapped in a page with a device-width viewport,
 * images capped at 100% width, and a transparent background.
 */
fun formatHtmlData(body: String): String {
    val doc = Jsoup.parseBodyFragment(body)

    doc.body().getElementsByTag("table").removeAttr("style").removeAttr("width")
    doc.body().getElementsByTag("td").removeAttr("style").removeAttr("nowrap")
    doc.body().getElementsByTag("tr").removeAttr("style")
    doc.body().getElementsByTag("th").removeAttr("style")

    return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body style=\"background-color: transparent !important;\">${doc.body().outerHtml()}</body></html>"
}

// Great-circle distance in meters (spherical law of cosines, earth radius 6371 km)
fun getDistance(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {

    val pk = Math.PI / 180
    val a1: Double = lat1 * pk
    val b1: Double = lat2 * pk
    // Both latitudes and the longitude difference are in radians here. For two equator points one
    // degree apart, acos(cos(π/180)) ≈ 0.017453 rad, so the result is ≈ 111,195 m.
    // Rounding can put the cosine just above 1 for two equal points; capped, acos gives 0, not NaN.
    val tt: Double = Math.acos(
        Math.min(1.0, Math.sin(a1) * Math.sin(b1)
                + Math.cos(a1) * Math.cos(b1) * Math.cos(long2 * pk - long1 * pk))
    )
    return tt * 6371.0 * 1000
}

/**
 * Hides the page title in the toolbar and disables share-identity before launching.
 */
fun openBrowser(context: Context, url: String) {
    val builder = CustomTabsIntent.Builder()
        .setShowTitle(false)
        .setShareIdentityEnabled(false)
    val customTabsIntent = builder.build()

    customTabsIntent.launchUrl(context, Uri.parse(url))
}

/**
 * Upserts by data_id alone: it counts existing rows, then either inserts or updates every row with
 * that id. A later call with the same id but a different tableName overwrites table_name on the
 * existing row.
 */
fun addHistory(id: Int, tableName: String) {
    val database = DatabaseUtil.getDataBase()
    val contentValues = ContentValues()
    contentValues.put("data_id",id)
    contentValues.put("table_name",tableName)
    contentValues.put("created_time",  Date().toString())
    // id is an Int, so %d puts only digits into the SQL.
    val sql = String.format("Select * from History where data_id = %d", id)
    val c: Cursor = database.rawQuery(sql, null)
    if (c.count == 0) {
        database.insert("History",null,contentValues)
    }
    else {
        database.update("History", contentValues,"data_id=?", arrayOf(id.toString()));
    }
    // The cursor was only needed for the count check, so it is closed after the write.
    c.close()
}

/**
 * Dispatches on the runtime type of value to the matching typed put. Any other type, null
 * included, throws before anything is written.
 */
fun <T> Context.putLocalData(tableName: String, key: String, value:T) {
    val sp = this.getSharedPreferences(tableName, Context.MODE_PRIVATE)

    val editor = sp.edit()
    when(value) {
        is Int -> {
            editor.putInt(key, value)
        }
        is Long -> {
            editor.putLong(key, value)
        }
        is  Float-> {
            editor.putFloat(key, value)
        }
        is String -> {
            editor.putString(key, value)
        }
        is Boolean -> {
            editor.putBoolean(key, value)
        }
        else -> throw kotlin.Exception("不支持的型別")
    }
    // apply updates the in-memory preferences at once and writes to disk asynchronously.
    editor.apply();
}

/**
 * reified T lets the body branch on the requested class. Missing keys yield 0, 0L, 0F, "" or
 * false. Asking for a different type than the key was stored with makes the typed getter throw
 * ClassCastException.
 */
inline fun <reified T> Context.getLocalData(
    tableName: String,
    key: String,
): T {
    val sp = this.getSharedPreferences(tableName, Context.MODE_PRIVATE)
    val value: T

    when (T::class) {
        Int::class -> value = sp.getInt(key, 0) as T
        Long::class -> value = sp.getLong(key, 0L) as T
        Float::class -> value = sp.getFloat(key, 0F) as T
        String::class -> value = sp.getString(key, "") as T
        Boolean::class -> value = sp.getBoolean(key, false) as T
        else -> throw Exception("不支持的型別")
    }
    return value
}

/**
 * Reads "lang" from the "locale" preferences and builds a context whose locale list holds only
 * that language. The configuration taken from context.resources is modified in place before it is
 * passed to createConfigurationContext.
 */
fun updateLocale(context: Context): ContextWrapper {
    val resource = context.resources
    val configuration = resource.configuration
    val sp = context.getSharedPreferences("locale", Context.MODE_PRIVATE)
    val lang = sp.getString("lang","")!!
    configuration.setLocales(LocaleList(Locale.forLanguageTag(lang)))

    val cw = ContextWrapper(context.createConfigurationContext(configuration))
    return cw
}

/**
 * The "lang" value of the "locale" preferences in lower case ("zh-TW" is saved, "zh-tw" is what the
 * screens compare), or null when no language was chosen.
 */
fun readLang(context: Context): String? =
    context.getSharedPreferences("locale", Context.MODE_PRIVATE).getString("lang", "")!!.lowercase().ifEmpty { null }

fun getSerial(): String {
    val context = Global.applicationContext()
    // ANDROID_ID is read through the application context held by Global.
    val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
    return androidId
}

/**
 * Hashes the encoded bytes of the first signing certificate in the history with the JCA "SHA"
 * algorithm and writes each byte as two lowercase hex digits, so a 20-byte digest becomes 40
 * characters. It returns "" when there is no certificate or any exception occurs.
 */
fun Context.getSignCertificateSha1(): String {
    var sha1 = ""
    try {
        val packageInfo = this.packageManager.getPackageInfo(
            this.packageName, PackageManager.GET_SIGNING_CERTIFICATES
        )
        val sig = packageInfo.signingInfo!!.signingCertificateHistory.firstOrNull()
        sig?.let {
            val md = MessageDigest.getInstance("SHA")
            md.update(it.toByteArray())
            val digest = md.digest()
            return digest.joinToString("") { String.format("%02x", it) }
        }
    } catch (e: Exception) {
        return sha1
    }
    return sha1
}

/**
 * Parses date_created with the given pattern and describes its age relative to now. If parsing
 * fails, the input string is returned unchanged.
 */
fun timeLogFormat(date_created: String, context: Context, dataFormatPattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // The language string resource decides both the Locale and whether zh-tw wording is used.
    val lang = if (context.getString(R.string.language) == "zh-tw") Locale.TAIWAN else Locale.ENGLISH
    val format = SimpleDateFormat(dataFormatPattern, lang)
    try {
        val ret: String
        val date = format.parse(date_created)
        // A date in the future gives a negative count, which falls into the first branch.
        val second = (Date().time - date.time) / 1000

        if (second < 60) {
            ret = if (context.getString(R.string.language) == "zh-tw") "剛剛" else "Just now"
        } else if (second in 60..3599) {
            val minute = second.toInt() / 60
            ret = if (context.getString(R.string.language) == "zh-tw")
                String.format("%d分鐘前", minute)
            else
                if (minute>1) String.format("%d mins", minute) else String.format("%d min", minute)
        } else if (second in 3600..86399) {
            val hour = second.toInt()/3600
            ret = if (context.getString(R.string.language) == "zh-tw")
                String.format("%d小時前", hour)
            else
                if (hour>1) String.format("%d hrs", hour) else String.format("%d hr", hour)
        } else if (second in 86400..172799) {
            // Ages from 24 up to 48 hours are still shown in hours, e.g. 100,000 s gives 27 hrs.
            val hour = second.toInt()/3600
            ret = if (context.getString(R.string.language) == "zh-tw")
                String.format("%d小時前", hour)
            else
                if (hour>1) String.format("%d hrs", hour) else String.format("%d hr", hour)
        } else if (second in 172800..604799) {
            // Within a week, the output is the weekday, an am/pm marker and 12-hour time; older
            // dates get the full year/month/day form.
            ret = SimpleDateFormat("EEE aahh:mm", lang).format(date)
        } else {
            ret = SimpleDateFormat("yyyy/MM/dd aahh:mm", lang).format(date)
        }
        return ret
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date_created
}

fun checkLocationService(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Returns true if either the GPS or the network provider is enabled.
    val statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    return statusOfGPS
}

/**
 * Creates the parent directories and opens the output file before the request is sent. The body is
 * then copied in 1024-byte chunks, with onProgress reported after each chunk and onCompleted
 * called once the file is written and closed.
 */
fun downloadFile(file: File, url: String, onProgress: ((percent: Int, fileSize: Float) -> Unit)? = null, onCompleted: (() -> Unit)? = null) {

    var downSize = 0L

    val directory = file.parentFile
    directory?.mkdirs()
    val bufferedOutputStream: BufferedOutputStream =
        BufferedOutputStream(FileOutputStream(file.path))

    try {
        val httpRequestBuilder = Request.Builder().url(url).get()

        val clinet = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.MINUTES)
            .build()

        val call = clinet.newCall(httpRequestBuilder.build())
        val response = call.execute()
        response.use {
            // An error status leaves no file behind and reports no completion.
            if (!response.isSuccessful) {
                bufferedOutputStream.close()
                file.delete()
                return
            }
            val bufferedInputStream: BufferedInputStream =
                BufferedInputStream(response.body?.byteStream())
            var byte = ByteArray(1024)
            var len = 0

            while ((bufferedInputStream.read(byte).also { len = it }) != -1) {
                downSize += len

                // Percent is the bytes read so far × 100 / contentLength, and size is in MiB. After
                // 2,097,152 bytes of a 10,485,760-byte body, it reports 20 and 2.0.
                onProgress?.invoke(response.body?.contentLength()!!.let { if (it > 0) (downSize * 100 / it).toInt() else 0 }, downSize/1024/1024F)

                bufferedOutputStream.write(byte, 0, len)
            }
        }

        bufferedOutputStream.flush()
    } finally {
        bufferedOutputStream.close()
    }

    onCompleted?.invoke()
}

fun isMockLocationEnabled(context: Context): Boolean {
    var isMockLocation = false
    try {
        val opsManager =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Checks whether the mock-location app op is allowed for this uid under the hard-coded
        // package name. Any exception leaves the result false.
        isMockLocation =
            opsManager.checkOp(
                AppOpsManager.OPSTR_MOCK_LOCATION,
                Process.myUid(), "com.melvitix.fusing"
            ) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
    }
    return isMockLocation
}

fun isDeveloperEnabled(context: Context): Boolean {
    // A non-zero ADB_ENABLED means USB debugging is on; an unset value counts as 0.
    return Settings.Secure.getInt(
        context.contentResolver,
        Settings.Global.ADB_ENABLED, 0
    ) > 0
}

/**
 * Each helper resolves the column by name; getColumnIndexOrThrow throws IllegalArgumentException
 * for an unknown name. A null or empty string value becomes "".
 */
fun Cursor.getString(columnName: String): String {
    val res = getString(getColumnIndexOrThrow(columnName))
    return if(res.isNullOrEmpty()) "" else res
}
fun Cursor.getInt(columnName: String): Int {
    var res = 0
    // Every exception is swallowed here, including an unknown column, so 0 is returned.
    try {
        res = getInt(getColumnIndexOrThrow(columnName))
    }
    catch (e: Exception) {
    }
    return res
}
fun Cursor.getDouble(columnName: String): Double {
    val res = getDouble(getColumnIndexOrThrow(columnName))
    return res
}

/**
 * The same readers for callers that pass the cursor first.
 */
@JvmName("getStringOf")
fun getString(cursor: Cursor, columnName: String): String = cursor.getString(columnName)
@JvmName("getIntOf")
fun getInt(cursor: Cursor, columnName: String): Int = cursor.getInt(columnName)
@JvmName("getDoubleOf")
fun getDouble(cursor: Cursor, columnName: String): Double = cursor.getDouble(columnName)

/**
 * Parses and re-formats with the same pattern in the default locale, which normalizes the text.
 * For example, "9:5" with "HH:mm" becomes "09:05". Unparseable input is returned as is.
 */
fun String.toDateFormat(pattern: String): String {
    try {
        val string = this
        val date = SimpleDateFormat(pattern, Locale.getDefault()).parse(string)
        val s = SimpleDateFormat(pattern, Locale.getDefault()).format(date!!)
        return s
    } catch (ex: Exception) {
        return this
    }
}
/**
 * &amp; is decoded after &lt; and &gt;, so "&amp;lt;" ends as "&lt;" rather than "<". Line and
 * paragraph tags become newlines, and all other tags are left in place.
 */
fun String.unescapeHtmlPreserveLines(): String = replace("&gt;", ">")
    .replace("&lt;", "<")
    .replace("&amp;", "&")
    .replace("&quot;", "\"")
    .replace("&#39;", "'")
    .replace("<br>", "\n")
    .replace("<br/>", "\n")
    .replace("<br />", "\n")
    .replace("</p>", "\n\n")
    .replace("<p>", "")
