/*
 * The AR scene's camera node, made once per engine and kept across recompositions.
 */
package com.melvitix.fusing.util.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.android.filament.Engine
import io.github.sceneview.node.CameraNode

@Composable
fun rememberCameraNodeFixed(engine: Engine): CameraNode = remember(engine) { CameraNode(engine) }
