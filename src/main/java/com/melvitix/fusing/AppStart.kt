/*
 * Shows a full-screen splash screen, asks the Play update service whether a newer version is
 * published, and then routes the user. If an update is available, a dialog offers the store page.
 * Otherwise, or if the check fails, intentToMain waits one second and opens either the tutorial on
 * first use or the main screen. The store path and both navigation paths finish this activity, so
 * back navigation does not return to the splash.
 */
package com.melvitix.fusing

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.guide.Teaching
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines started with launch use the MainScope delegate, so the delayed navigation runs on the
 * main thread and may call startActivity directly.
 */
class AppStart : BaseActivity(), CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false) // 設定頁面顯示全螢幕

        setContent {
            // The status bar is made transparent because the window is edge-to-edge, letting the
            // background image show behind it.
            InitStatusBar(Color.Transparent)
            InitView()
        }

        // region 檢查APP版號
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // This is an asynchronous Task, so exactly one of the listeners below fires once the check
        // completes.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // A newer version offers the store page; otherwise (or on failure) continue to the app.
        appUpdateInfoTask.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val mBuilder = AlertDialog.Builder(this)
                mBuilder.setTitle(R.string.update_have_new_ver)
                mBuilder.setPositiveButton(getString(R.string.ok)) { _, _ ->
                    try {
                        // The market scheme opens the Play Store app; when no activity handles it,
                        // ActivityNotFoundException switches to the web store page.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                            )
                        )
                    }

                    // Finishing after opening the store means returning to the app restarts from a
                    // fresh launch instead of showing this splash again.
                    finish()
                }
                mBuilder.setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    intentToMain()
                }

                mBuilder.show()
                // Returning here skips intentToMain, so the app does not navigate away while the
                // dialog is showing.
                return@addOnSuccessListener
            }

            intentToMain()
        }.addOnFailureListener {
            intentToMain()
        }
        // endregion
    }

    private fun intentToMain() {
        launch {
            // Keeps the splash visible for at least one second before leaving.
            delay(1000)

            // region 檢查使用者是否第一次使用
            val sp: SharedPreferences =
                this@AppStart.getSharedPreferences("default", Context.MODE_PRIVATE)
            // The flag defaults to false, so a fresh install or cleared app data goes to the
            // tutorial. This activity only reads the flag.
            val used = sp.getBoolean("used", false)

            if (!used) {
                val intent = Intent(this@AppStart, Teaching::class.java)
                intent.putExtra("init", true)

                startActivity(intent)
            } else {
                val intent = Intent(this@AppStart, MainActivity::class.java)
                // If MainActivity is already in the task, the activities above it are cleared
                // rather than stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                // Extras carried by the intent that launched this activity are forwarded, so
                // MainActivity receives the same data.
                if (this@AppStart.intent.extras != null) {
                    intent.putExtras(this@AppStart.intent.extras!!)
                }

                startActivity(intent)
            }
            // endregion

            finish()
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    @Composable
    private fun InitView() {
        // The Box stacks its children in order: a cropped full-screen background, then a logo at
        // the bottom centre, then a marker at the top end.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Image(
                painterResource(R.drawable.bg_app_start),
                contentDescription = "啟動背景圖",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The padding is applied before the width, so the image is 100dp wide with a 60dp
            // margin outside it.
            Image(
                painterResource(R.drawable.icon_tycg_logo),
                contentDescription = "桃園LOGO",
                modifier = Modifier
                    .padding(60.dp)
                    .width(100.dp)
                    .align(Alignment.BottomCenter)
            )

            // Here the padding comes after width(200.dp), so the 20dp is taken from inside that
            // width and the image draws in 160dp.
            Image(
                painterResource(R.drawable.icon_tycg_marker),
                contentDescription = "桃園LOGO",
                modifier = Modifier
                    .statusBarsPadding()
                    .width(200.dp)
                    .align(Alignment.TopEnd)
                    .padding(20.dp)
            )
        }
    }
}
