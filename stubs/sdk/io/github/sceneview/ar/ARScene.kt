// Stand-in for SceneView's ARScene composable (io.github.sceneview.ar), which Maven Central doesn't serve. It
// opens no camera or ARCore session: a plain box with a label, so the screen around it runs. Once shown, it
// reports one session update, as a camera held over a floor would: its frame holds one upward-facing plane.
package io.github.sceneview.ar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.filament.Engine
import com.google.android.filament.View
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingFailureReason
import io.github.sceneview.CollisionSystem
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.LightNode
import io.github.sceneview.node.Node

@Composable
fun ARScene(
    modifier: Modifier = Modifier,
    engine: Engine,
    modelLoader: ModelLoader,
    planeRenderer: Boolean = true,
    sessionConfiguration: ((Session, Config) -> Unit)? = null,
    childNodes: List<Node> = emptyList(),
    view: View,
    mainLightNode: LightNode? = null,
    cameraNode: CameraNode,
    collisionSystem: CollisionSystem,
    onSessionUpdated: ((Session, Frame) -> Unit)? = null,
    onTrackingFailureChanged: ((TrackingFailureReason?) -> Unit)? = null,
) {
    Box(modifier.background(Color.DarkGray)) {
        Text("AR camera", Modifier.align(Alignment.Center), color = Color.White)
    }
    LaunchedEffect(Unit) { onSessionUpdated?.invoke(object : Session() {}, FloorFrame()) }
}

private class FloorFrame : Frame() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Trackable> getUpdatedTrackables(filterType: Class<T>): Collection<T> =
        if (filterType == Plane::class.java) listOf(Floor() as T) else emptyList()
}

private class Floor : Plane() {
    override fun getType() = Type.HORIZONTAL_UPWARD_FACING
    override fun getCenterPose(): Pose = Pose.IDENTITY
    override fun createAnchor(pose: Pose): Anchor = object : Anchor() {
        override fun getPose() = pose
    }
}
