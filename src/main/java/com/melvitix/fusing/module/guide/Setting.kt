/*
 * Builds a settings screen in Compose with a rounded toolbar, a settings section and an info
 * section, each made of clickable rows from SettingItem. Every row gets a lambda from its section,
 * and the lambda either starts another activity in this module, opens the system notification
 * settings or opens a browser. Tracker events go out once per screen creation and again when
 * specific rows are tapped.
 */
package com.melvitix.fusing.module.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.guide.about.About
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker

class Setting : BaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the event is sent each time the activity is created,
        // including recreation after a configuration change, not on recomposition.
        sendTracker("系統設定", "列表")
        setContent {
            // The status bar setup runs inside the composition, ahead of the layout tree.
            this.InitStatusBar()
            this.InitView()
        }
    }

    @Composable
    private fun InitView()
    {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            InitToolBar()
            Spacer(modifier = Modifier.height(20.dp))
            MySetting()
            Spacer(modifier = Modifier.height(50.dp))
            Info()
        }
    }

    @Composable
    private fun InitToolBar()
    {
        val context = LocalContext.current
        val modifier = Modifier.background(Color.Transparent).shadow(5.dp)

        // The clip rounds only the bottom corners at 16dp, so the toolbar reads as a sheet hanging
        // from the top edge, with the shadow from the outer modifier beneath it.
        Surface(modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))) {
            // Because statusBarsPadding comes before height, the 56dp is the content height under
            // the inset; the total height is the inset plus 56dp.
            Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
                )
                Text(text = context.getString(R.string.system_setting), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
            }
        }
    }

    @Composable
    private fun MySetting()
    {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.setting), color = Color(42, 42, 42), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The true argument is isOutLink, so this row shows the external-link icon.
            SettingItem(iconResourceId = R.drawable.icon_setting_notification, titleResourceId = R.string.notification_setting, true, onClick = {
                sendTracker("定位與推播通知")
                try {
                    val intent = Intent()
                    // This action opens the per-app notification page; the two extras below give
                    // the package and uid, and the third gives the package under the platform's
                    // newer extra key.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", this@Setting.packageName)
                    intent.putExtra("app_uid", this@Setting.applicationInfo.uid)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", this@Setting.packageName)
                    startActivity(intent)
                }
                catch (e: Exception) {
                    // The app details screen is the fallback when the notification settings intent
                    // fails to start and throws.
                    startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.melvitix.fusing")))
                }
            })
            SettingItem(iconResourceId = R.drawable.icon_setting_update, titleResourceId = R.string.update_title, false, onClick = {
                startActivity(Intent(this@Setting, Update::class.java))
            })
        }
    }

    @Composable
    private fun Info()
    {
        val context = LocalContext.current
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.Info), color = Color(42, 42, 42), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            SettingItem(iconResourceId = R.drawable.icon_setting_about, titleResourceId = R.string.about, false, onClick = {
                startActivity(Intent(this@Setting, About::class.java))
            })
            SettingItem(iconResourceId = R.drawable.icon_setting_privacy, titleResourceId = R.string.privacy, true, onClick = {
                sendTracker("隱私權政策")
                openBrowser(context, Global.Variable.domain + lang + "/siteinformation/privacypolicy")
            })
            SettingItem(iconResourceId = R.drawable.icon_setting_guide, titleResourceId = R.string.instructions, false, onClick = {
                startActivity(Intent(this@Setting, Teaching::class.java))
            })
        }
    }

    @Composable
    @Suppress("SameParameterValue")
    private fun SettingItem(iconResourceId: Int = R.drawable.icon_setting_language, titleResourceId: Int = R.string.app_name, isOutLink: Boolean = false, onClick: () -> Unit = {})
    {
        // Modifier order sets the look. The outer padding spaces the rows, the shadow follows the
        // rounded shape, and the 4dp inner padding leaves room for it. The clip then rounds the
        // white background, and clickable comes last so the ripple stays inside the rounded area.
        // RoundedCornerShape(25) takes a percentage, so the corners are a quarter of the shorter
        // side.
        Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp).shadow(4.dp, shape = RoundedCornerShape(25), ambientColor = Color(2147483648), spotColor = Color(1073741824)).padding(4.dp).clip(RoundedCornerShape(25)).background(Color.White).fillMaxWidth().clickable { onClick() }, contentAlignment = Alignment.TopStart) {
            Row(modifier = Modifier.padding(15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "${stringResource(id = titleResourceId)} 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // A 1dp by 15dp spacer with a background draws the thin divider between the icon
                // and the title.
                Spacer(modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).width(1.dp).height(15.dp).background(Color(4292335575)))
                // weight(1f) lets the title take the leftover width, which pushes the optional
                // link icon to the end of the row.
                Text(text = stringResource(id = titleResourceId), modifier = Modifier.weight(1f), color = Color(4281545523), fontSize = 16.sp)
                // Rows that leave the app get the trailing link icon; for other rows nothing is
                // drawn after the title.
                if (isOutLink)
                    Image(painter = painterResource(R.drawable.icon_out_link), contentDescription = "外連示意圖", modifier = Modifier.size(16.dp))
            }
        }
    }
}
