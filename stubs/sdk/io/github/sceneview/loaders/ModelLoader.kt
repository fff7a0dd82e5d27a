// Stand-in for SceneView's ModelLoader (io.github.sceneview.loaders), which Maven Central doesn't serve: it
// makes model instances named by their asset path; nothing is parsed or drawn.
package io.github.sceneview.loaders

import com.google.android.filament.Engine
import com.google.android.filament.gltfio.FilamentInstance

class ModelLoader(val engine: Engine) {
    fun createInstancedModel(assetFileLocation: String, count: Int): List<FilamentInstance> =
        List(count) { FilamentInstance(assetFileLocation) }
}
