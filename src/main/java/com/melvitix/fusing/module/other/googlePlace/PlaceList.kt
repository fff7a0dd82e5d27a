/*
 * Shows nearby places of one category, loaded through GooglePlaceViewModel, and offers a button
 * that opens Google Maps searching that category. onCreate reads latitude, longitude and type from
 * the launching Intent, asks the view model for data once, then sets the Compose content. InitView
 * layers the scrolling list (Places, which turns each entry of vm.list into a PlaceItem card)
 * under the toolbar and, when a location exists, a bottom button. Each card keeps its own
 * showDialog flag and opens a dialog with photo, address, tags, ratings and reviews. Distances are
 * drawn only after InitLocation has stored a location in vm.location.
 */
package com.melvitix.fusing.module.other.googlePlace

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity whose intent parameters feed both the data request in onCreate and the
 * category-dependent parts of the UI.
 */
@AndroidEntryPoint
class PlaceList: Hilt_PlaceList() {
    /**
     * Obtained through viewModels(), so the instance outlives configuration changes, but onCreate
     * still calls getData again every time the activity is created.
     */
    internal val vm: GooglePlaceViewModel by viewModels()
    /**
     * Coordinates passed to getData; they stay 0.0 unless the launching Intent carries them.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Category selector read by the Maps query and the row icon; 1, 2 and 3 are matched
     * explicitly, and any other value takes the else branches.
     */
    var type = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDoubleExtra and getIntExtra return the given defaults when an extra is missing, so a
        // bare launch requests type 0 at 0.0, 0.0.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        type = intent.getIntExtra("type", 0)
        
        // 一開始先取得Google的景點
        vm.getData(
            getLang(),
            latitude,
            longitude,
            type
        )
        
        // InitLocation's callback writes vm.location, which PlaceItem checks while composing, so
        // distance texts appear only in compositions after a location has been delivered.
        setContent{
            InitStatusBar()
            InitView()
            InitLocation{ location -> vm.location = location }
        }
    }
    
    /** 檢視初始化 */
    @Composable
    private fun InitView(){
        // A Box is used so the toolbar and the map button can be drawn on top of the list instead
        // of being laid out after it.
        Box(
            Modifier.fillMaxSize()
        ){
            Column{
                // Fixed offset at the top of the list; the toolbar drawn later in the same Box
                // covers this area.
                Spacer(Modifier.height(40.dp))
                
                Column(
                    Modifier.padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ){
                    // Places renders nothing while vm.list is empty, so this column stays blank
                    // until data arrives.
                    Places()
                }
            }
            
            // Composed after the list column, so within the Box it is drawn above the list.
            InitToolBar()
            
            // Uses the unqualified location property rather than vm.location; the button exists
            // only while it is non-null, and its latitude and longitude become the centre of the
            // Maps query.
            location?.let{ loc ->
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xfff33699)
                )
                
                Button(
                    onClick = {
                        // 區分Google景點類型
                        val t = when(type){
                            1 -> "美食"
                            2 -> "住宿"
                            3 -> "伴手禮"
                            else -> "美食"
                        }
                        
                        val uri = Uri.parse("geo:${loc.latitude},${loc.longitude}?q=桃園 ${t}")
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply{
                            // Limits intent resolution to the Google Maps app package, so no
                            // chooser with other map apps is shown.
                            setPackage("com.google.android.apps.maps")
                        }
                        startActivity(intent)
                    },
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 30.dp),
                    shape = RoundedCornerShape(100),
                    colors = colors
                ){
                    // Label comes from a string resource, so it follows the app's locale, unlike
                    // the hard-coded search words above.
                    Text(
                        text = stringResource(R.string.explore_places_nearby),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
    
    /** toolBar的檢視 */
    @Composable
    private fun InitToolBar(){
        // toolBar的檢視
        Surface(
            modifier = Modifier.fillMaxWidth().height(56.dp).statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)),
            color = Color.White
        ){
            // Back icon aligns to the start, map icon to the end and the full-width title to the
            // centre, so the title stays centred on the whole bar and the icons sit over its ends;
            // both icons call finish(), closing this activity.
            Box{
                //返回
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(start = 10.dp).size(40.dp).padding(7.dp)
                        .align(Alignment.CenterStart).clickable{ finish() }
                )
                
                // 標題
                Text(
                    text = stringResource(R.string.near_google_place),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
                
                // 右方地圖
                Image(
                    painter = painterResource(id = R.drawable.icon_location),
                    contentDescription = "地圖圖示",
                    modifier = Modifier.padding(horizontal = 15.dp).size(24.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(onClick = PlaceListOpenMapAction(this@PlaceList))
                )
            }
        }
    }
    
    /** 景點列表 */
    @Composable
    private fun Places(){
        // 攜帶底部空間
        val navigationBars = Modifier.navigationBarsPadding()
        // vm.list is read during composition; when it is empty no LazyColumn is composed at all,
        // and navigationBarsPadding keeps the last card clear of the system navigation bar.
        if(vm.list.isNotEmpty()) LazyColumn(navigationBars){
            // LazyColumn keys must be unique, so every placeId has to differ from the others and
            // from the literal "topSpace".
            item(key = "topSpace"){
                Spacer(Modifier.height(12.dp))
            }
            
            // The forEach runs while building the list scope, registering one item per model in
            // list order; each PlaceItem is still composed only when scrolled into view.
            vm.list.forEach { model ->
                item(key = model.placeId){
                    PlaceItem(model)
                }
            }
        }
    }
    
    /** 景點項目 */
    @Composable
    internal fun PlaceItem(model: GooglePlaceModel){
        // Remembered inside a keyed item, so each card has its own dialog flag and the flag
        // follows its placeId if the list is reordered.
        var showDialog by remember{ mutableStateOf(false) }
        
        // Order matters: outer padding, shadow, inner padding, then clip before background and
        // clickable, so the white fill and the click ripple are both cut to the 15dp rounded
        // shape.
        val modifier3 = Modifier.padding(vertical = 5.dp).shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(15.dp),
            ambientColor = Color(0x80000000),
            spotColor = Color(0x40000000)
        ).padding(4.dp).clip(RoundedCornerShape(15.dp))
            .background(Color.White).fillMaxWidth().clickable{
                showDialog = true
            }
        
        // Tapping anywhere on the card sets showDialog, which composes the Dialog below this Box.
        Box(modifier3){
            
            // Top alignment keeps the icon and divider level with the first line of the name when
            // the details column grows taller.
            Row(Modifier.padding(15.dp), verticalAlignment = Alignment.Top){
                // 類型圖示
                Image(
                    painter = painterResource(id = when(type){
                        // Icon per type: 1 uses the food icon, 2 the stay icon, 3 the shop icon, and
                        // any other value the stay icon.
                        1 -> R.drawable.icon_find_food
                        2 -> R.drawable.icon_find_stay
                        3 -> R.drawable.icon_find_shop
                        else -> R.drawable.icon_find_stay
                    }),
                    contentDescription = "類型示意圖",
                    modifier = Modifier.padding(vertical = 3.dp).size(20.dp)
                )
                
                // 分隔線
                Spacer(
                    Modifier.padding(horizontal = 5.dp, vertical = 4.dp).width(1.dp).height(15.dp)
                        .background(Color(0xffd7d7d7))
                )
                
                // 詳情
                Column(Modifier.weight(1f)){
                    // The name is cut to one line with an ellipsis so every card keeps the same
                    // height for this row.
                    Text(
                        text = model.name,
                        color = Color(0xff333333),
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    
                    // model.openNow picks both the label and its colour, green for open and pink
                    // for closed.
                    Text(
                        text = if(model.openNow) "營業中" else "休息中",
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = Color(if(model.openNow) 0xff67ad38 else 0xfff33699),
                        fontSize = 14.sp
                    )
                    
                    // The rating group takes weight(1f), pushing the distance group to the right
                    // end of the row.
                    Row(verticalAlignment = Alignment.CenterVertically){
                        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically){
                            // 標籤圖示
                            Image(
                                painter = painterResource(id = R.drawable.icon_google),
                                contentDescription = "Google圖示",
                                modifier = Modifier.size(12.dp)
                            )
                            
                            // model.rating is shown as given, without formatting.
                            Text(
                                text = model.rating,
                                modifier = Modifier.padding(horizontal = 3.dp),
                                color = Color(0xff686868),
                                fontSize = 10.sp
                            )
                            
                            Image(
                                painter = painterResource(id = R.drawable.icon_star),
                                contentDescription = "星等圖示",
                                modifier = Modifier.size(10.dp)
                            )
                        }
                        
                        // 距離
                        if(vm.location != null){
                            // vm.getDistance(model) supplies the text; this group is left out
                            // whenever vm.location is null.
                            Row(verticalAlignment = Alignment.CenterVertically){
                                Image(
                                    painter = painterResource(id = R.drawable.icon_find_tour),
                                    contentDescription = "距離圖示",
                                    modifier = Modifier.size(15.dp)
                                )
                                
                                // 距離
                                Text(
                                    text = vm.getDistance(model),
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = Color(0xff686868),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            }
        }
        
        // 彈窗
        if(showDialog) Dialog(onDismissRequest = { showDialog = false }){
            // Clipped, filled and bordered before the fixed 270dp width and padding;
            // verticalScroll comes last, so long review lists scroll inside the dialog.
            val modifier4 = Modifier.clip(RoundedCornerShape(15.dp)).background(Color.White)
                .border(BorderStroke(2.dp, Color.Cyan), RoundedCornerShape(10.dp))
                .width(270.dp).padding(horizontal = 15.dp, vertical = 10.dp)
                .verticalScroll(rememberScrollState())
            
            // Sections run top to bottom: name, photo, address, type chips, overall rating,
            // distance, then reviews.
            Column(modifier4){
                // 標題
                Text(
                    text = model.name,
                    modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                    fontSize = 18.sp,
                    color = Color(0xff2d2c52),
                    textAlign = TextAlign.Center,
                )
                
                // 圖片
                GlideImage(
                    imageModel = { model.urlPhoto },
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop,
                        contentDescription = model.name
                    ),
                    modifier = Modifier.size(width = 200.dp, height = 200.dp).aspectRatio(1f)
                        .clip(RoundedCornerShape(15.dp))
                        .align(Alignment.CenterHorizontally)
                )
                
                // 地址
                Text(
                    text = model.address,
                    modifier = Modifier.padding(vertical = 10.dp),
                    fontSize = 14.sp,
                    color = Color(0xff2d2c52),
                )
                
                // 標籤
                FlowRow(
                    mainAxisAlignment = FlowMainAxisAlignment.Center,
                    mainAxisSpacing = 5.dp
                ){
                    // Each entry of model.types becomes a grey chip; FlowRow wraps chips onto new
                    // centred lines when they exceed the dialog width.
                    model.types.forEach{ chip ->
                        Box(
                            modifier = Modifier.clip(RoundedCornerShape(4.dp))
                                .background(Color.LightGray)
                                .padding(horizontal = 8.dp, vertical = 5.dp),
                            contentAlignment = Alignment.Center
                        ){
                            Text(
                                text = chip,
                                fontSize = 12.sp,
                                color = Color(0xff263158),
                            )
                        }
                    }
                }
                
                // 一般星等
                Row(
                    modifier = Modifier.padding(top = 10.dp).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // 標籤圖示
                    Image(
                        painter = painterResource(id = R.drawable.icon_google),
                        contentDescription = "Google圖示",
                        modifier = Modifier.size(15.dp)
                    )
                    
                    // 評分
                    Text(
                        text = "${model.rating}( ${model.totalRating} 則評論 )",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        color = Color(0xff2d2c52),
                        fontSize = 13.sp
                    )
                    
                    // Sized by height with a 1:1 aspect ratio, giving a 15dp square star next to
                    // the rating text.
                    Image(
                        painter = painterResource(id = R.drawable.icon_star),
                        contentDescription = "星等圖示",
                        modifier = Modifier.height(15.dp).aspectRatio(1f)
                    )
                }
                
                // 距離
                if(vm.location != null){
                    // Same rule as the card row: shown only when vm.location is non-null, using
                    // the same getDistance text.
                    Text(
                        text = vm.getDistance(model),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                            .padding(vertical = 10.dp),
                        color = Color(0xfff33699),
                        fontSize = 14.sp
                    )
                }
                
                
                // Each review starts with a 1dp divider; an empty reviews list leaves the dialog
                // ending after the rating and distance.
                model.reviews.forEach{ review ->
                    Spacer(
                        Modifier.fillMaxWidth().height(1.dp).background(Color.LightGray)
                    )
                    
                    // 評論者
                    Text(
                        text = review.name,
                        modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                        color = Color(0xff2d2c52),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    
                    // 評分
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // 標籤圖示
                        Image(
                            painter = painterResource(id = R.drawable.icon_google),
                            contentDescription = "Google圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        
                        // 評分
                        Text(
                            text = review.rating,
                            modifier = Modifier.padding(horizontal = 3.dp),
                            color = Color(0xff263158),
                            fontSize = 13.sp
                        )
                        
                        // The bottom padding nudges the star upward to line it up with the rating
                        // text beside it.
                        Image(
                            painter = painterResource(id = R.drawable.icon_star),
                            contentDescription = "星等圖示",
                            modifier = Modifier.padding(bottom = 2.dp).size(13.dp)
                        )
                        
                        // ... / 天前
                        Text(
                            text = review.day,
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xff263158),
                            fontSize = 13.sp
                        )
                    }
                    
                    // 內容
                    Text(
                        text = review.text,
                        modifier = Modifier.padding(vertical = 10.dp),
                        fontSize = 14.sp,
                        color = Color(0xff2d2c52),
                    )
                }
            }
        }
    }
}
