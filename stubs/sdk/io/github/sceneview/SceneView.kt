// Stand-in for SceneView's remember helpers (io.github.sceneview), which Maven Central doesn't serve: only
// the members the AR screen uses. Nothing is rendered; the objects only carry what the screen hands on.
package io.github.sceneview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.android.filament.Engine
import com.google.android.filament.View
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.Node

class CollisionSystem(val view: View)

@Composable
fun rememberEngine(): Engine = remember { Engine() }

@Composable
fun rememberModelLoader(engine: Engine): ModelLoader = remember(engine) { ModelLoader(engine) }

@Composable
fun rememberNodes(): SnapshotStateList<Node> = remember { mutableStateListOf() }

@Composable
fun rememberView(engine: Engine): View = remember(engine) { View() }

@Composable
fun rememberCollisionSystem(view: View): CollisionSystem = remember(view) { CollisionSystem(view) }
