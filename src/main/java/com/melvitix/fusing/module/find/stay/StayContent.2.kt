/*
 * Shows a lodging list for a place inside a route preview bottom sheet, using a ComposeView inside
 * a Fragment. When initView fires with the fragment's view, it finds the stay_ui ComposeView and
 * sets its content. That content asks model for nearby place details, collects the stay list,
 * sheet route state and sheet place flows, and shows a loading screen until the stay-list effect
 * writes the loading flag. After that, PreviewRouteBottomSheet wraps AddStay, which draws a
 * toolbar and a lazy list of stay items. Tapping an item passes it to
 * model.setStaySheetPlaceInfoValue, and a language dialog calls model.fetchGoogleAI.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.stay.model.StayModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class StayContent: Fragment() {

    /**
     * Every composable here reads this field, so it must be assigned before initView's content
     * composes; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: StayModel
    /**
     * The lambda receives the fragment's view, and the safe call means nothing is composed when
     * that view has no R.id.stay_ui.
     */
    private val initView = DataReadyEvent("initStayView") { view ->
        view.findViewById<ComposeView>(R.id.stay_ui)?.apply {
            setContent {
                // remember has no keys, so getNearByPlaceDetails runs once when this content first
                // composes, not on every recomposition.
                remember { model.getNearByPlaceDetails() }
                // Until the stay flow emits, the list is an empty mutable list, so the first
                // composition sees no items.
                val stayList by model.stay.collectAsState(mutableListOf())
                // Starts true so the loading screen is what first appears.
                val isLoading = remember { mutableStateOf(true) }

                // HIDE is the route state until the flow emits, and sheetPlace starts as null in
                // the same way.
                val sheetState by model.sheetRouteState.collectAsState(PreviewRouteBottomSheetState.HIDE)
                val sheetPlace by model.sheetPlaceInfo.collectAsState(null)
                // Both states are handed to the bottom sheet, which reads them; the effect below
                // fills them only when a stay place is already selected.
                val isDisplayStayDisLong = remember { mutableStateOf(true) }
                val stayDisAndLang = remember { mutableStateOf("") }

                // Keyed on stayList, so the block runs on first composition and again whenever the
                // collected list instance changes.
                LaunchedEffect(stayList) {
                    // The null check guards the !! below; the label is the distance-time text, a
                    // space, then the place name, so text D and name N give "D N".
                    if(model.staySheetPlaceInfo.value != null) {
                        isDisplayStayDisLong.initViewWriteBoolean(schedule = false)
                        stayDisAndLang.initViewWriteString(
                            schedule = NGApplication.getPlaceDistanceTimeStr(model.traceModel.value)
                                .plus(" ")
                                .plus(model.staySheetPlaceInfo.value!!.name)
                        )
                    }
                    // This write happens on every run of the effect, including the first, when
                    // stayList may still be the empty initial list.
                    isLoading.initViewWriteBoolean(schedule = false)
                }

                // Checked on each recomposition; while it reads true, only the centred 100dp
                // loading image and the wait text are drawn.
                if (isLoading.initViewReadBoolean()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.loading),
                            contentDescription = stringResource(R.string.alt_loading),
                            modifier = Modifier.size(100.dp)
                        )
                        Text(text = stringResource(R.string.plz_with_moment), fontSize = 25.sp)
                    }
                } else {
                    // routeStrategy looks up the route list by the selected strategy's rawValue,
                    // and the !! requires an entry for that key; the snack is off, with an empty
                    // text and a fresh false state.
                    PreviewRouteBottomSheet(
                        model = model,
                        tripModel = null,
                        isDisplaySnack = remember { mutableStateOf(false) },
                        snackStr = "",
                        routeType = sheetState,
                        placeInfo = sheetPlace,
                        routeStrategy = model.getRouteListModel()[model.selectStrategy.value.rawValue]!!,
                        isDisplayStayDisLong = isDisplayStayDisLong,
                        staySheetDistanceAndLang = stayDisAndLang,
                        isDisplayStay = true
                    ) {
                        // this@apply supplies the ComposeView receiver that AddStay needs; its
                        // back callback writes the loading flag.
                        this@apply.AddStay(list = stayList) {
                            isLoading.initViewWriteBoolean(schedule = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化畫面資料
     * @param onBackPressed 返回
     */
    @Composable
    private fun ComposeView.AddStay(list: MutableList<StayModel.StayItemSealedClass>, onBackPressed: () -> Unit) {
        // The toolbar keeps its fixed height, and the Surface takes weight 1f so the list fills
        // all remaining height.
        Column(modifier = Modifier.fillMaxSize()) {
            //title
            InitToolBar(onBackPressed = onBackPressed)
            //recylerview
            Surface(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)) {
                // These states are shared by every row: any item can set isShow to open the single
                // language dialog below, and selectLang holds one chosen language for all rows.
                val isShow = remember { mutableStateOf(false) }
                val selectLang = remember { mutableStateOf("") }

                LazyColumn(modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState()) {
                    items(list) { model ->
                        StayShowItem(model,
                            isShowLangSelect = isShow,
                            context = NGApplication.instance.applicationContext,
                            onItemClick = { this@StayContent.model.setStaySheetPlaceInfoValue(it) },
                            selectedLang = selectLang)
                    }
                }

                // The dialog is composed only while isShow reads true; onCallBack's !! requires a
                // non-null language string, which is passed to fetchGoogleAI.
                if(isShow.initViewReadBoolean()) {
                    ShowLanguage(equipList = model.googleAIEquipList,
                        selectLang = selectLang,
                        onDismiss = { isShow.initViewWriteBoolean(false) },
                        onCallBack = { str -> this@StayContent.model.fetchGoogleAI(str!!)
                        })
                }
            }
        }
    }
}
