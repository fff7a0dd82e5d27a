// Stand-in for SceneView's ARCore helpers (io.github.sceneview.ar.arcore), which Maven Central doesn't serve:
// the two the AR screen uses, done with ARCore (served) itself.
package io.github.sceneview.ar.arcore

import com.google.ar.core.Anchor
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Pose

fun Frame.getUpdatedPlanes(): List<Plane> = getUpdatedTrackables(Plane::class.java).toList()

fun Plane.createAnchorOrNull(pose: Pose): Anchor? = runCatching { createAnchor(pose) }.getOrNull()
