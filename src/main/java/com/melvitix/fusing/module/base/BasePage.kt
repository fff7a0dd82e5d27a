/*
 * Gives Compose pages a base that asks for coarse and fine location permission, fetches a device
 * location and keeps it in observable state. InitLocation checks or requests the permissions and,
 * once they are granted, calls getLocation. getLocation tries the last known location first and
 * falls back to a fresh high-accuracy fix. extracted then drops mock locations before updating
 * location and calling the optional callback. InitView fills lang from resources and sets
 * initComplete.
 */
package com.melvitix.fusing.module.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.util.readLang
import com.google.accompanist.permissions.PermissionsRequired
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.rxjava3.core.Maybe

open class BasePage {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Backed by Compose state, so composables that read it recompose when a non-mock fix arrives;
     * it stays null until then.
     */
    var location: Location? by mutableStateOf(null)
    /**
     * Because it is lateinit, reading it before InitView assigns it throws.
     */
    lateinit var lang: String
    var initComplete: Boolean = false

    /**
     * The "locale"/"lang" setting that Language writes, in lower case, else the language of the
     * resources.
     */
    @JvmName("currentLang")
    fun getLang(): String = Global.applicationContext()!!.let { readLang(it) ?: it.getString(R.string.language) }

    /**
     * The last non-mock fix, or null before one arrives.
     */
    @JvmName("currentLocation")
    fun getLocation(): Location? = location
    @Composable
    fun InitLocation(callback: ((Location?) -> Unit)? = null) {
        val context = LocalContext.current

        val permissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val multiplePermissionsState = rememberMultiplePermissionsState(permissions)
        PermissionsRequired(
            multiplePermissionsState = multiplePermissionsState,
            permissionsNotGrantedContent = {
                // 授权失败
                Log.e("LocationPermission", "Permission not granted")
            },
            permissionsNotAvailableContent = {
                // 不支持授权
                Log.e("LocationPermission", "Permission not available")
            },
        ) {
            getLocation(context, callback)
        }

        // Checked directly against the system rather than the remembered state, so permissions
        // that are already granted skip the request.
        val allPermissionsGranted = multiplePermissionsState.permissions.all {
            ContextCompat.checkSelfPermission(context, it.permission) == PackageManager.PERMISSION_GRANTED
        }

        if (allPermissionsGranted) {
            // 权限正常
            getLocation(context, callback)
        } else {
            // 申请权限
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the permission dialog launches once when this enters
                // composition, not on every recomposition.
                multiplePermissionsState.launchMultiplePermissionRequest()
            }
        }
    }

    private fun getLocation(context: Context, callback: ((Location?) -> Unit)? = null) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // A null last location completes this Maybe empty, which makes switchIfEmpty ask for the
        // current location instead.
        Maybe.create<Location> { emitter ->
            // 获取最后已知的位置
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    emitter.onSuccess(location)
                } else {
                    // 当最后已知位置不可用时，尝试获取当前位置
                    emitter.onComplete()
                }
            }.addOnFailureListener { emitter.onComplete() }
        }.switchIfEmpty(
            Maybe.create<Location> { emitter ->
                fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token).addOnSuccessListener { location ->
                    if (location != null) {
                        emitter.onSuccess(location)
                    } else {
                        emitter.onComplete()
                    }
                }
            }
        ).subscribe { location: Location ->
            extracted(location, callback)
        }
    }

    private fun extracted(location: Location?, callback: ((Location?) -> Unit)?) {
        // 检查是否为模拟位置
        val isMockLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 and above use isMock, and older versions use the deprecated flag; a null
            // location counts as not mock.
            location?.isMock ?: false
        } else {
            @Suppress("DEPRECATION")
            location?.isFromMockProvider ?: false
        }

        // Null or mock locations are dropped without notice, and neither the state nor the
        // callback is touched.
        if (location != null && !isMockLocation) {
            this.location = location
            if (callback != null) {
                callback(location)
            }
        }
    }

    @Composable
    open fun InitView() {
        lang = LocalContext.current.getString(R.string.language)
        initComplete = true
    }

    /**
     * Ignores callback and only delegates to the no-argument InitView; subclasses can override it
     * to use the callback.
     */
    @Composable
    open fun InitView(callback: () -> Unit = {}) {
        InitView()
    }

    /**
     * Empty hook for subclasses to override.
     */
    open fun onResume() {

    }
}
