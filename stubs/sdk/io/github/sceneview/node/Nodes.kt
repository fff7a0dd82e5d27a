// Stand-in for SceneView's nodes (io.github.sceneview.node), which Maven Central doesn't serve: only the
// members the AR screen uses. A node keeps its transform and children; nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.Engine
import com.google.android.filament.LightManager
import com.google.android.filament.gltfio.FilamentInstance
import dev.romainguy.kotlin.math.Float3

open class Node {
    var worldPosition = Float3()
    var rotation = Float3()
    var isEditable = false
    val childNodes = mutableListOf<Node>()

    fun addChildNode(node: Node) {
        childNodes += node
    }
}

class ModelNode(val modelInstance: FilamentInstance, val scaleToUnits: Float? = null) : Node()

class LightNode(
    val engine: Engine,
    type: LightManager.Type,
    val entity: Int,
    apply: LightManager.Builder.() -> Unit = {},
) : Node() {
    val builder = LightManager.Builder(type).apply(apply)
}

class CameraNode(val engine: Engine) : Node()
