/*
 * Configures a light builder as a bright white, shadowless light aimed downward and toward
 * negative z, placed at the model node's position.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import com.google.android.filament.LightManager
import io.github.sceneview.managers.position
import io.github.sceneview.node.ModelNode

class AnchorLightConfig(
    private val modelNode: ModelNode,
) : (LightManager.Builder) -> Unit {
    override fun invoke(builder: LightManager.Builder) {
        builder.run {
            intensity(200000f)
            color(1f, 1f, 1f)
            direction(0f, -1f, -1f)
            castShadows(false)
            // The position is read when invoke runs, so the light sits where the node is at that
            // moment.
            position(modelNode.worldPosition)
        }
    }
}
