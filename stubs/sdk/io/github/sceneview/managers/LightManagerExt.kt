// Stand-in for SceneView's light builder extension (io.github.sceneview.managers), which Maven Central
// doesn't serve: places a light at a Float3.
package io.github.sceneview.managers

import com.google.android.filament.LightManager
import dev.romainguy.kotlin.math.Float3

fun LightManager.Builder.position(position: Float3): LightManager.Builder = position(position.x, position.y, position.z)
