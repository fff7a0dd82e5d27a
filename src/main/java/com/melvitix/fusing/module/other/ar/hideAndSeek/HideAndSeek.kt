/*
 * Runs the AR hide-and-seek step of a sub-mission. The activity reads the sub-mission from its
 * launch intent and picks the Action whose actionId matches its arModel, which decides the model
 * asset to load, then shows an ARCore camera scene. On the first upward-facing horizontal plane
 * reported by a session update, a model is anchored at the plane's centre and the screen swaps its
 * search hint for a shake hint. A shake while that hint is shown asks the view model to complete
 * the mission, and a failure opens an error dialog. A completion dialog appears whenever the view
 * model raises showCompleteDialog; it shows the points and main-mission progress and leads on to
 * the sub-mission map.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.ar.hideAndSeek.enumeration.Action
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel
import com.melvitix.fusing.util.ShakeUtil
import com.melvitix.fusing.util.compose.ImageGif
import com.melvitix.fusing.util.compose.rememberCameraNodeFixed
import dagger.hilt.android.AndroidEntryPoint
import io.github.sceneview.ar.ARScene
import io.github.sceneview.ar.arcore.createAnchorOrNull
import io.github.sceneview.ar.arcore.getUpdatedPlanes
import io.github.sceneview.ar.node.AnchorNode
import io.github.sceneview.node.LightNode
import io.github.sceneview.node.ModelNode
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.rememberCollisionSystem
import io.github.sceneview.rememberEngine
import io.github.sceneview.rememberModelLoader
import io.github.sceneview.rememberNodes
import io.github.sceneview.rememberView
import com.google.ar.core.Anchor
import com.google.ar.core.Frame
import com.google.ar.core.Config
import com.google.ar.core.Plane
import com.google.ar.core.TrackingFailureReason
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.LightManager
import com.google.android.filament.gltfio.FilamentInstance
import dev.romainguy.kotlin.math.Float3
import java.io.Serializable

/**
 * 捉迷藏搜尋頁
 */
@AndroidEntryPoint
class HideAndSeek : Hilt_HideAndSeek() {

    /**
     * Holds the sub-mission, the point total, the main mission, the error message and the
     * completion flag that the composables read; onCreate fills it before setContent runs.
     */
    internal val vm: SubMissionViewModel by viewModels()
    /**
     * Assigned at the end of onCreate, after setContent, so onDestroy depends on onCreate having
     * reached that point.
     */
    private lateinit var shakeUtil: ShakeUtil

    // 動畫類型
    private var currentAction: Action = Action.IDLE


    override fun onDestroy() {
        super.onDestroy()
        // Releases the shake detector that onCreate built.
        shakeUtil.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 設置 WindowCompat
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 初始化

        vm.apply {
            // The launch intent must carry a SubMissionModel under "model"; the cast throws if the
            // extra is missing or of another type.
            subMission = intent.getSerializableExtra("model") as SubMissionModel
            // The first Action whose actionId equals arModel wins; with no match, find returns
            // null and currentAction falls back to IDLE, so createAnchorNode always has an
            // assetPath to load.
            val arModel = Action.values().find {
                it.actionId == subMission.arModel
            }
            currentAction = arModel ?: Action.IDLE

            isComplete = subMission.gained

            getPoint(lang)
        }

        // These live at activity level rather than in remember because the shake listener
        // registered below runs outside composition and must read and write the same state objects
        // that the content observes.
        var showShakeHintState by mutableStateOf(false)
        val showErrorDialog = mutableStateOf(false)
        var showErrorDialogState by showErrorDialog



        // Composition starts only after the view model has been filled, so vm.subMission is set
        // before any composable reads it.
        setContent {
            // True while searching; it becomes false once a model is anchored and nothing sets it
            // back, so the search hint and animation leave for good.
            var state by remember {
                mutableStateOf(true)
            }

            // Content is laid out edge to edge because decor fitting was turned off in onCreate,
            // which is why the hints and the toolbar add statusBarsPadding themselves.
            InitStatusBar(Color.Transparent)

            // Box draws its children in order, so the AR scene is the bottom layer and the hints
            // sit above it; the toolbar and dialogs come after this Box in the content root.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // 相機畫面
                ARCoreSceneForm {
                    // Called from onSessionUpdated right after the model node is added; raising
                    // showShakeHintState is what lets the shake listener act.
                    state = false
                    showShakeHintState = true
                }

                if (state) {
                    // The top padding of 56dp clears the toolbar height. The first padding(20.dp)
                    // is a margin outside the white rounded background and the second insets the
                    // text inside it, because modifier order decides which is which.
                    Text(
                        text = "請搜尋周邊，左右擺動鏡頭尋找躲起來的蜜蜂課長！",
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 56.dp)
                            .align(Alignment.TopCenter)
                            .padding(20.dp)
                            .clip(RoundedCornerShape(20))
                            .background(Color.White)
                            .padding(20.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )

                    ImageGif(
                        modifier = Modifier
                            .size(300.dp)
                            .align(Alignment.Center),
                        gifRes = R.drawable.ar_anim_search
                    )
                }

                // 搖晃提示
                if (showShakeHintState) {
                    // Uses the same layout as the search hint, so the shake hint appears in
                    // exactly the place the search hint left.
                    Text(
                        text = "快搖晃手機，捕捉蜜蜂課長！",
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 56.dp)
                            .align(Alignment.TopCenter)
                            .padding(20.dp)
                            .clip(RoundedCornerShape(20))
                            .background(Color.White)
                            .padding(20.dp),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )

                    ImageGif(
                        modifier = Modifier
                            .size(200.dp)
                            .align(Alignment.Center),
                        gifRes = R.drawable.anim_shake
                    )
                }
            }

            InitToolBar()

            // Read straight from the view model, so the dialog appears whenever the view model
            // sets the flag and disappears when it is cleared.
            if (vm.showCompleteDialog) {
                // 完成彈窗
                CompleteDialog {
                    // Clearing the flag is the only way this screen hides the dialog; it runs on
                    // back press, since clicks outside are disabled in CompleteDialog.
                    vm.showCompleteDialog = false
                }
            }

            // Raised only by OnShakeResult when completeMission fails in the shake listener; both
            // buttons of the dialog just lower it again.
            if (showErrorDialogState) {
                CustomDialog(
                    title = "Oops!",
                    message = vm.errorMsg,
                    onDismiss = { showErrorDialogState = false },
                    onSubmit = { showErrorDialogState = false }
                )
            }
        }

        // While showShakeHintState is false, shakes are ignored, so shaking during the search
        // phase does nothing.
        shakeUtil = ShakeUtil(this)
        shakeUtil.setOnFinishListener(object : ShakeUtil.OnShakeListener{
            override fun onShake() {
                // A shake before a plane is found falls through here with no effect, and the
                // listener stays registered.
                if (showShakeHintState) {
                    // 捕捉到蜜蜂課長
                    vm.completeMission(lang, vm.subMission.id, vm.subMission.mainID, OnShakeResult(this@HideAndSeek, showErrorDialog))
                    // Unregistering after the first qualifying shake stops repeated shakes from
                    // sending completeMission more than once. It is never registered again, so
                    // after a failed attempt, shaking does not start another.
                    shakeUtil.setOnFinishListener(null)
                }
            }

        })

    }


    /**
     * 左上角工具欄
     */
    @Composable
    private fun InitToolBar() {
        // A transparent bar placed below the status bar and 56dp tall, which matches the top
        // offset the hints use to sit under it.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp),
            color = Color.Transparent,
        ) {
            Row (
                Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 返回按鈕
                Box(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .clickable {
                            // Closes this screen with no result.
                            finish()
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .size(40.dp)
                            .padding(7.dp)
                            .align(Alignment.CenterStart)
                    )
                }

                // Takes up all spare width, so the point badge is pushed to the right end of the
                // bar.
                Spacer(Modifier.weight(1f))

                Row(modifier = Modifier
                    .padding(end = 10.dp)
                    .clip(RoundedCornerShape(100))
                    .background(Color(0xFFEAEAEA))
                    .padding(5.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 點數
                    Text(
                        text = vm.point.toString(),
                        modifier = Modifier.padding(horizontal = 5.dp),
                        color = Color(0xFFF33699),
                        fontSize = 16.sp
                    )

                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_coin),
                            contentDescription = "點數示意圖",
                            modifier = Modifier.size(22.dp)
                        )
                    }

                }


            }
        }
    }


    /**
     * ARCore容器
     */
    @Composable
    private fun ARCoreSceneForm(
        onPlaneDetected: () -> Unit,
    ) {
        // The engine, loader, camera, node list, view and collision system are remembered so that
        // they survive recomposition and are shared by ARScene and createAnchorNode.
        val engine = rememberEngine()
        val modelLoader = rememberModelLoader(engine)
        val cameraNode = rememberCameraNodeFixed(engine)
        val childNodes = rememberNodes()
        val view = rememberView(engine)
        val collisionSystem = rememberCollisionSystem(view)

        // Plane visualisation starts off and nothing here turns it on.
        var planeRenderer by remember { mutableStateOf(false) }

        // Remembered so that the model asset is loaded once per composition; createAnchorNode
        // fills it on first use and reuses its first entry afterwards.
        val modelInstances = remember {
            mutableListOf<FilamentInstance>()
        }

        var trackingFailureReason by remember {
            mutableStateOf<TrackingFailureReason?>(null)
        }
        var frame by remember { mutableStateOf<Frame?>(null) }

        // 創建光源
        val lightNode = remember(engine) {
            LightNode(
                engine = engine,
                type = LightManager.Type.DIRECTIONAL,
                EntityManager.get().create()
            ) {
                // The builder places the main light at the camera's world position as it stands when
                // this code runs.
                position(cameraNode.worldPosition.x, cameraNode.worldPosition.y, cameraNode.worldPosition.z)
            }
        }

        // Of the session configuration, only the focus mode is changed, to AUTO.
        ARScene(
            modifier = Modifier.fillMaxSize(),
            engine = engine,
            modelLoader = modelLoader,
            planeRenderer = planeRenderer,
            sessionConfiguration = { session, config ->
                config.focusMode = Config.FocusMode.AUTO
            },
            childNodes = childNodes,
            view = view,
            mainLightNode = lightNode,
            cameraNode = cameraNode,
            collisionSystem = collisionSystem,
            onSessionUpdated = { session, updatedFrame ->
                frame = updatedFrame

                // 偵測到第一個水平面時放置模型
                if (childNodes.isEmpty()) {
                    // This block runs on every session update, but only while no node has been
                    // added. The first upward-facing horizontal plane updated in this frame gets
                    // an anchor at its centre pose. If no such plane exists or anchor creation
                    // returns null, nothing happens and the next frame tries again. Once the node
                    // is added, childNodes is non-empty, so only one model is ever placed and
                    // onPlaneDetected fires once.
                    updatedFrame.getUpdatedPlanes()
                        .firstOrNull { it.type == Plane.Type.HORIZONTAL_UPWARD_FACING }
                        ?.let { it.createAnchorOrNull(it.centerPose) }
                        ?.let { anchor ->
                            childNodes += createAnchorNode(engine, modelLoader, modelInstances, anchor)
                            onPlaneDetected()
                        }
                }
            },
            onTrackingFailureChanged = { reason ->
                trackingFailureReason = reason
            }
        )

    }


    // Anchor 創建 AnchorNode
    private fun createAnchorNode(
        engine: Engine,
        modelLoader: ModelLoader,
        modelInstances: MutableList<FilamentInstance>,
        anchor: Anchor,
    ): AnchorNode {
        // The anchor node follows the pose of the ARCore anchor, so everything added to it stays
        // fixed to the detected plane.
        val anchorNode = AnchorNode(engine = engine, anchor = anchor)
        // createInstancedModel with a count of 10 prepares ten instances of the asset for
        // currentAction, and only the first is used. The emptiness check stops the asset from
        // being loaded a second time if this method runs again.
        if (modelInstances.isEmpty())
            modelInstances += modelLoader.createInstancedModel(currentAction.assetPath, 10)

        val model = modelInstances.first()

        val modelNode = ModelNode(
            modelInstance = model,
            scaleToUnits = 0.01f,
        ).apply {
            // Editable nodes accept the scene's gestures, so the user can manipulate the placed
            // model.
            this.isEditable = true
            rotation = Float3(0f, 180f, 0f)
        }

        // A second directional light is made for each anchor and placed at the model's world
        // position as it stands when the light is built.
        val lightNode = LightNode(
            engine = engine,
            type = LightManager.Type.DIRECTIONAL,
            EntityManager.get().create()
        ) {
            position(modelNode.worldPosition.x, modelNode.worldPosition.y, modelNode.worldPosition.z)
        }

        // Both nodes become children of the anchor, so the model and its light move together as
        // ARCore refines the anchor's pose.
        anchorNode.addChildNode(modelNode)
        anchorNode.addChildNode(lightNode)

        return anchorNode
    }

    /**
     * 完成彈窗
     */
    @Composable
    private fun CompleteDialog (
        onDismiss: (() -> Unit)? = null
    ) {
        // Clicks outside never close the dialog; back press calls onDismiss if one was given. With
        // usePlatformDefaultWidth off, the card can span the full width minus its padding.
        Dialog(
            onDismissRequest = {
                onDismiss?.let { it() }
            },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            // 當前彈窗的大小
            var scale by remember { mutableStateOf(1.0f) }

            // The first padding(30.dp) is the margin to the screen edge and the second insets the
            // content inside the white rounded card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .padding(30.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(30.dp),
                contentAlignment = Alignment.Center
            ) {
                // Whatever the current scale is, ProgressView is drawn at that size, and
                // AnimatedContent animates between its contents when the value changes.
                AnimatedContent(targetState = scale, label = "") { value ->
                    ProgressView(Modifier.scale(value))
                }
            }

        }
    }

    /**
     * @work 進度條
     */
    @Composable
    fun ProgressView(modifier: Modifier = Modifier) {

        // When no main mission is loaded, the text reads "進度 0/0" and both totals passed on are
        // zero.
        val totalValue = vm.mainMission?.totalMission ?: 0
        val progressValue = vm.mainMission?.progress ?: 0

        Box(modifier = Modifier.height(IntrinsicSize.Min)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(modifier),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // 恭喜獲得金幣
                Text(text = "恭喜獲得金幣", fontSize = 17.sp, fontWeight = FontWeight(500))

                // 金幣顯示畫面
                PointView(vm.subMission.point.toInt())

                // 任務進度顯示
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_stage),
                        contentDescription = "進度示意圖",
                        modifier = Modifier.size(12.dp)
                    )

                    Text(
                        text = "進度 $progressValue/$totalValue",
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // 進度條
                ProgressBar(progressValue.toFloat(), totalValue.toFloat())

                Column(
                    modifier = Modifier.padding(vertical = 15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Opens the sub-mission map with the main mission under "missionModel", then
                    // closes this activity so that back does not return to the AR search.
                    Button(
                        onClick = {
                            val intent = Intent(this@HideAndSeek, SubMissionMap::class.java)
                            intent.putExtra("missionModel", vm.mainMission as Serializable?)
                            startActivity(intent)

                            finish()
                        },
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        shape = RoundedCornerShape(100),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699))
                    ) {
                        Text("")
                    }
                }
            }
        }
    }

    /**
     * @work 金幣顯示畫面
     */
    @Composable
    private fun PointView(point: Int) {
        // Layers are drawn in order: a light outer disc, a darker disc inset by 3dp so the light
        // one shows as a 3dp ring, the coin and point value, and finally the Lottie animation over
        // everything at the same 100dp size.
        Box(
            modifier = Modifier
                .padding(15.dp)
                .size(100.dp),
            contentAlignment = Alignment.Center
        ) {
            // 外圓框
            Spacer(Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(100))
                .background(Color(0xffEFB3D3)))

            // 內圓框
            Spacer(Modifier
                .fillMaxSize()
                .padding(3.dp)
                .clip(RoundedCornerShape(100))
                .background(Color(0xffF33699)))

            Column (
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coin),
                    contentDescription = "金幣示意圖",
                    modifier = Modifier.size(20.dp)
                )

                Text(text = point.toString(), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight(500))
            }


            // rememberLottieComposition loads the raw resource asynchronously; its value stays
            // null until loaded, and LottieAnimation draws nothing until then.
            LottieAnimation(
                composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.expond_animation)
                ).value,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    /**
     * @work 進度條
     */
    @Composable
    private fun ProgressBar(
        progressValue: Float,
        totalValue: Float
    ) {
        // The bar is a fixed 16dp tall. The grey background spacer fills it, and the pink spacer
        // inside a 1dp-padded row takes progressValue / totalValue of the available width; for
        // example, 3 of 5 gives a fraction of 0.6.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景
            Spacer(Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(100))
                .background(Color(0xffEDEDED)))

            // 實際進度
            Row(
                modifier = Modifier.padding(1.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(if (totalValue > 0f) progressValue / totalValue else 0f)
                    .clip(RoundedCornerShape(100))
                    .background(Color(0xffF33699)))
            }
        }
    }

    /**
     * A minimal dialog with a title, a message and one button. Both a dismissal request and the
     * button go to the caller's callbacks, which here only clear the error flag.
     */
    @Composable
    private fun CustomDialog(
        title: String,
        message: String,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit
    ) {
        Dialog(
            onDismissRequest = {
                onDismiss()
            },
            DialogProperties()
        ) {
            Surface(
                shape = RoundedCornerShape(16.dp)
            ) {
                Column {
                    Text(text = title)
                    Text(text = message)
                    Button(onClick = { onSubmit() }) {
                        Text(text = "了解")
                    }
                }
            }
        }
    }

}
