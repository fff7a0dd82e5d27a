/*
 * Shows the scenic-spot list screen as a Compose activity. onCreate records a tracker event and
 * runs initLocation. It then composes a column that holds the status bar, the toolbar and the
 * content of a Scenic instance, which gets the location from the superclass. The toolbar's back
 * icon closes the activity, and its map icon turns the Scenic items into MapModel objects and
 * opens ScenicMap with them.
 */
package com.melvitix.fusing.module.find.scenic.locale

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.Scenic
import com.melvitix.fusing.module.find.scenic.ScenicMap
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * 景點列表
 */
@AndroidEntryPoint
class ScenicList : Hilt_ScenicList() {
    /**
     * Assigned inside setContent before the toolbar composes. The map icon's click handler reads
     * it, so nothing may touch it before the content has composed once.
     */
    lateinit var view: Scenic

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        sendTracker("景點", "列表")
        initLocation()

        setContent { Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            InitStatusBar()
            // A new Scenic is made each time this content recomposes, and view always points at
            // the latest one.
            view = Scenic()
            InitToolBar()
            view.isPage = false
            view.location = location
            view.InitView({})
        } }
    }


    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        val modifier = Modifier.background(Color.Transparent).shadow(5.dp)

        // Only the bottom corners are rounded (16 dp), so the bar joins the top edge flush.
        Surface(modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))) {
            // statusBarsPadding comes before height, so the 56 dp applies inside the inset, and
            // the bar's full height is 56 dp plus the status bar.
            Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp), contentAlignment = Alignment.TopStart) {
                Image(painter = painterResource(R.drawable.icon_back), contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() })
                Text(text = context.getString(R.string.scenic_title), fontSize = 18.sp, modifier = Modifier.align(Alignment.Center))


                Image(painter = painterResource(R.drawable.icon_location), contentDescription = "地圖圖示",
                    modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        val intent = Intent(this@ScenicList, ScenicMap::class.java)
                        // Reads the items at click time, so the map gets whatever the list holds
                        // then. An empty list sends an empty extra.
                        val list = ArrayList(view.vm.items.map { scenic -> MapModel(scenic) })
                        // An ArrayList selects the Serializable putExtra overload, so ScenicMap
                        // must read the "list" key that way.
                        intent.putExtra("list", list)
                        startActivity(intent)
                    })
            }
        }
    }
}
