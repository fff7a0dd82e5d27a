/*
 * Base Compose activity that other screens extend for a wrapped locale, device location, system
 * bar colour and text sharing. Location can be started in two ways: initLocation checks that
 * location service is on and requests permission through requestPermission, while the composable
 * InitLocation uses accompanist permission state. Both paths end in getLocation, which tries the
 * last known fix, falls back to a fresh high-accuracy fix, and then updates the cache and state.
 * location and cacheLocation are Compose state, so composables reading them recompose when a fix
 * arrives.
 */
package com.melvitix.fusing.module.base

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.util.LocationMemoryCache
import com.melvitix.fusing.util.MyPermission
import com.melvitix.fusing.util.PermissionType
import com.melvitix.fusing.util.checkLocationService
import com.melvitix.fusing.util.readLang
import com.melvitix.fusing.util.requestPermission
import com.melvitix.fusing.util.updateLocale
import com.google.accompanist.permissions.PermissionsRequired
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

import io.reactivex.rxjava3.core.Maybe

open class BaseActivity : ComponentActivity() {
    /**
     * Set only to non-mock fixes through extracted, and cleared to null when permission is denied
     * or location service is off.
     */
    var location by mutableStateOf<Location?>(null)
    /**
     * While LocationMemoryCache.lastLocation is non-null, this keeps that cached fix and later
     * fixes don't replace it, so it can lag behind location.
     */
    var cacheLocation by mutableStateOf<Location?>(null)
    /**
     * Reassigned on every getLocation call, and only getLocation reads it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    var lang: String = "zh-tw"

    /**
     * The language the screens ask the server for: the "locale"/"lang" setting that Language
     * writes, in lower case (zh-tw, en, ja …), or the language of the resources when none is set.
     */
    @JvmName("currentLang")
    fun getLang(): String = readLang(Global.applicationContext() ?: this) ?: lang

    /**
     * The last non-mock fix; before one arrives, the app's last fix (LocationMemoryCache), else null.
     */
    @JvmName("currentLocation")
    fun getLocation(): Location? = location ?: LocationMemoryCache.getLastLocation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default with the localized resource, which follows the locale applied in
        // attachBaseContext.
        lang = getString(R.string.language)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here, before onCreate, makes every resource lookup in this activity
        // use the updated locale.
        super.attachBaseContext(updateLocale(newBase))
    }

    /**
     * With requestLaunchLater true, the caller gets the request unlaunched and must call launch
     * itself. Otherwise it launches here and returns null, and null is also returned whenever
     * location service is off.
     */
    fun initLocation(requestLaunchLater: Boolean = false): MyPermission? {
        return if (checkLocationService(context = this)) {
            val p = requestPermission(
                this, PermissionType.LOCATION
            ) { permissionGranted: Boolean ->
                if (permissionGranted) {
                    getLocation(this)
                } else {
                    location = null
                }
            }

            if (requestLaunchLater) {
                p
            } else {
                p.launch()
                null
            }
        } else if (!Global.Variable.nolocation && !Global.Variable.noLocationDialogShow) {
            AlertDialog.Builder(this).run {
                setTitle(resources.getString(R.string.location_service_is_disabled))
                setMessage(resources.getString(R.string.location_service_is_disabled_content))
                setPositiveButton(
                    resources.getString(R.string.ok)
                ) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                setNegativeButton(
                    resources.getString(R.string.cancel)
                ) { _, _ ->
                    Global.Variable.nolocation = true
                }
                show()
            }

            // Set right after show() whatever button is later pressed, because show does not wait
            // for the user.
            Global.Variable.noLocationDialogShow = true
            location = null
            null
        } else {
            location = null
            null
        }
    }

    @Composable
    fun InitLocation(callback: ((location: Location) -> Unit)? = null) {
        val context = LocalContext.current
        val multiplePermissionsState = rememberMultiplePermissionsState(
            permissions = listOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        // The trailing content runs only when both permissions are granted, and it calls
        // getLocation each time it composes, not just once.
        PermissionsRequired(
            multiplePermissionsState = multiplePermissionsState,
            permissionsNotGrantedContent = {
                Log.e(
                    "LocationPermission",
                    "Permission not granted"
                )
                LaunchedEffect(Unit) {
                    // LaunchedEffect keyed on Unit fires the request once while this branch stays
                    // in composition.
                    multiplePermissionsState.launchMultiplePermissionRequest()
                }
            },
            permissionsNotAvailableContent = {
                Log.e("LocationPermission", "Permission not available")
                // 没有权限，申请权限
                LaunchedEffect(Unit) {
                    multiplePermissionsState.launchMultiplePermissionRequest()
                }
            }
        ) {
            getLocation(
                context = context,
                callback = callback
            )
        }
    }

    /**
     * If both the last known fix and the current fix are null, the chained Maybe completes empty,
     * the subscriber never runs, and location keeps its old value.
     */
    fun getLocation(
        context: Context,
        callback: ((location: Location) -> Unit)? = null
    ) {
        // 初始化 FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // 先嘗試獲取最後已知位置，並使用 Maybe 包裝
        val lastLocationMaybe: Maybe<Location> = Maybe.create { emitter ->
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        emitter.onSuccess(location)
                    } else {
                        emitter.onComplete()
                    }
                }
                .addOnFailureListener { emitter.onComplete() }
        }

        // 如果沒有最後位置，則獲取當前位置
        val currentLocationMaybe: Maybe<Location> = Maybe.create { emitter ->
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            ).addOnSuccessListener { location: Location? ->
                if (location != null) {
                    emitter.onSuccess(location)
                } else {
                    emitter.onComplete()
                }
            }
        }

        lastLocationMaybe
            .switchIfEmpty(currentLocationMaybe)
            .subscribe {
                // Example: the cache holds fix A and fix B arrives, so cacheLocation becomes A and
                // B is not saved, while location still becomes B if B is real.
                LocationMemoryCache.getLastLocation()?.also { lastLocation ->
                    cacheLocation = lastLocation
                } ?: kotlin.run {
                    LocationMemoryCache.saveLocation(it)
                    cacheLocation = it
                }
                it.extracted(callback)
            }
    }

    /**
     * Mock fixes are dropped here, so they neither update location nor reach the callback,
     * although getLocation may already have cached them.
     */
    private fun Location?.extracted(callback: ((location: Location) -> Unit)?) {
        this?.also { location ->
            val isReal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                !location.isMock
            } else {
                !location.isFromMockProvider
            }
            if (isReal) {
                this@BaseActivity.location = location
                callback?.invoke(location)
            }
        }
    }

    @Composable
    fun InitStatusBar(color: Color = Color.White) {
        val systemUiController = rememberSystemUiController()
        // The effect is keyed only on the controller, so passing a different color alone does not
        // re-run it.
        DisposableEffect(systemUiController) {
            systemUiController.setSystemBarsColor(
                color = color
            )
            // Nothing is restored on dispose, so the bars keep the colour set above.
            onDispose {}
        }
    }

    fun shareTo(subject: String, body: String) {
        Intent(Intent.ACTION_SEND).run {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            // The chooser, titled with the share string, makes the user pick a target app each
            // time.
            startActivity(Intent.createChooser(this, getString(R.string.share)))
        }
    }
}
