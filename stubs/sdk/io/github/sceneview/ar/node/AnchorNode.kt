// Stand-in for SceneView's AnchorNode (io.github.sceneview.ar.node), which Maven Central doesn't serve: a
// node that holds an ARCore anchor.
package io.github.sceneview.ar.node

import com.google.android.filament.Engine
import com.google.ar.core.Anchor
import io.github.sceneview.node.Node

class AnchorNode(val engine: Engine, val anchor: Anchor) : Node()
