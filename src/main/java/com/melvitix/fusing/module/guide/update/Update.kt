/*
 * Shows a data-download screen that reports update progress for seven datasets held in
 * UpdateViewModel. onCreate sends a tracker event and sets the Compose content. The content
 * observes the view model's overall checkResult and a progress LiveData for each dataset, so each
 * row redraws as new values arrive. A one-time LaunchedEffect starts runUpdateCheck on first
 * composition. checkAllComplete reads the seven per-dataset results; once every one is
 * IS_LAST_VERSION, it hands over the language string, resets checkResult and closes the activity
 * one second later.
 */
package com.melvitix.fusing.module.guide.update

import android.os.Bundle
import android.os.Handler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.update.repo.CheckResult
import com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope() lets the activity launch coroutines directly; those
 * coroutines use the main dispatcher with a SupervisorJob.
 */
@AndroidEntryPoint
class Update : Hilt_Update(), CoroutineScope by MainScope() {
    /**
     * The viewModels() delegate scopes the view model to this activity, so its LiveData and
     * per-dataset results survive configuration changes.
     */
    private val vm: UpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracker event is sent once per onCreate, before any content is composed.
        sendTracker("資料下載")

        setContent {
            this.InitStatusBar()
            InitView()
        }
    }


    @Composable
    private fun InitView() {
        // IS_LAST_VERSION is only the placeholder until the LiveData emits, so the warning text
        // stays hidden on the first frame.
        val checkResult = vm.checkResult.observeAsState(CheckResult.IS_LAST_VERSION)

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InitToolBar()

            // The warning appears only for NEED_UPDATE; ERROR and IS_LAST_VERSION both hide it.
            if (checkResult.value == CheckResult.NEED_UPDATE) {
                Text(
                    stringResource(id = R.string.data_update_waring),
                    Modifier.padding(20.dp),
                    Color(0xFFF33699),
                    fontSize = 16.sp
                )
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are drawn in this fixed order, and each row observes only its own progress
                // LiveData.
                ScenicProgressView()
                ShopProgressView()
                StayProgressView()
                CategoryProgressView()
                NavAreaProgressView()
                NavPointProgressView()
                TrailProgressView()
            }
        }

        // Keyed on Unit, the effect runs once when InitView enters composition and is not
        // restarted by recomposition. It is cancelled if InitView leaves composition.
        LaunchedEffect(Unit) {
            // The launch is a child of the effect's scope, so runUpdateCheck is cancelled along
            // with the effect.
            launch {
                runUpdateCheck(this@Update)
            }
        }
    }


    /**
     * Checks the database version for the app's language and, when it is outdated, pulls every
     * dataset; once all of them are in, checkAllComplete closes the screen.
     */
    private suspend fun runUpdateCheck(update: Update) {
        vm.runUpdate(update.getLang()) { update.checkAllComplete() }
    }


    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        val modifier = Modifier
            .background(Color.Transparent)
            .shadow(5.dp)

        // The clip rounds only the bottom two corners by 16dp and keeps the top edge square, under
        // a 5dp shadow.
        Surface(modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))) {
            ToolBarContent(context, this)
        }
    }


    @Composable
    private fun ScenicProgressView() {
        // Progress defaults to 0 until the LiveData emits, which draws an empty bar.
        val progress = vm.scenicProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        // The title is chosen from scenicResult: NEED_UPDATE gives the updating text, ERROR gives
        // the error text, and any other value, including IS_LAST_VERSION, gives the complete text.
        // The six other rows below follow the same mapping with their own result field and
        // strings.
        title = when (vm.scenicResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_scenic_updating)
            CheckResult.ERROR -> getString(R.string.update_scenic_error)
            else -> getString(R.string.update_scenic_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun ShopProgressView() {
        val progress = vm.shopProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        title = when (vm.shopResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_shop_updating)
            CheckResult.ERROR -> getString(R.string.update_shop_error)
            else -> getString(R.string.update_shop_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun StayProgressView() {
        val progress = vm.stayProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        title = when (vm.stayResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_stay_updating)
            CheckResult.ERROR -> getString(R.string.update_stay_error)
            else -> getString(R.string.update_stay_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun CategoryProgressView() {
        val progress = vm.categoryProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        title = when (vm.categoryResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_category_updating)
            CheckResult.ERROR -> getString(R.string.update_category_error)
            else -> getString(R.string.update_category_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun NavAreaProgressView() {
        val progress = vm.areaProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        title = when (vm.areaResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_scenic_area_updating)
            CheckResult.ERROR -> getString(R.string.update_scenic_area_error)
            else -> getString(R.string.update_scenic_area_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun NavPointProgressView() {
        val progress = vm.navPointProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }
        title = when (vm.navPointResult) {
            CheckResult.NEED_UPDATE -> getString(R.string.update_point_updating)
            CheckResult.ERROR -> getString(R.string.update_point_error)
            else -> getString(R.string.update_point_complete)
        }

        ProgressView(title, progress)
    }


    @Composable
    private fun TrailProgressView() {
        val progress = vm.trailProgress.observeAsState(0)

        var title by remember {
            mutableStateOf("")
        }

        // Trail data is only shown for the Traditional Chinese locale
        if (this.getLang() == "zh-tw") {
            // When the language is not zh-tw, nothing is emitted for this row. Its progress is
            // still observed, and trailResult still counts in checkAllComplete.
            title = when (vm.trailResult) {
                CheckResult.NEED_UPDATE -> getString(R.string.update_trail_updating)
                CheckResult.ERROR -> getString(R.string.update_trail_error)
                else -> getString(R.string.update_trail_complete)
            }

            ProgressView(title, progress)
        }
    }


    /**
     * Draws the title above a full-width bar. The integer progress is divided by 100, so a value
     * of 45 fills the bar to 0.45.
     */
    @Composable
    private fun ProgressView(title: String, progress: State<Int>) {
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                color = Color(0xFF2A2A2A),
                fontSize = 15.sp
            )

            // Progress arrives as a percentage (0-100)
            LinearProgressIndicator(
                progress = progress.value.toFloat() / 100f,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                color = Color(0xFFF33699)
            )
        }
    }


    /**
     * All seven results must equal IS_LAST_VERSION, including trailResult when its row is hidden.
     * A single NEED_UPDATE or ERROR leaves the screen open with no further action.
     */
    private fun checkAllComplete() {
        if (vm.scenicResult == CheckResult.IS_LAST_VERSION
            && vm.shopResult == CheckResult.IS_LAST_VERSION
            && vm.stayResult == CheckResult.IS_LAST_VERSION
            && vm.categoryResult == CheckResult.IS_LAST_VERSION
            && vm.areaResult == CheckResult.IS_LAST_VERSION
            && vm.navPointResult == CheckResult.IS_LAST_VERSION
            && vm.trailResult == CheckResult.IS_LAST_VERSION) {

            // The language string comes from a resource, so it follows the device's resource
            // locale at call time.
            val language = getString(R.string.language)
            vm.completeUpdate(language)

            // Assigning through value must happen on the main thread, so checkAllComplete must be
            // called from the main thread.
            vm.checkResult.value = CheckResult.IS_LAST_VERSION

            // Close the screen shortly after everything is up to date
            Handler(mainLooper).postDelayed({
                // The activity finishes 1000 ms after completion, through a handler on the main
                // looper.
                this.finish()
            }, 1000)
        }
    }
}
