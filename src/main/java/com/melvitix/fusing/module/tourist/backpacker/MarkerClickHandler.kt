/*
 * Marker click callback that opens BackpackerPathNode for one path, passing its position and the
 * path model as extras.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode
import com.google.android.gms.maps.model.Marker
import java.io.Serializable

internal class MarkerClickHandler(
    private val content: BackpackerContent,
    private val index: Int,
    private val path: BackpackerModel.Path
) : (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        val intent = Intent(content, BackpackerPathNode::class.java)
        // The order is one-based: the path at index 0 is sent as order 1.
        intent.putExtra("order", index + 1)
        // Sent as a Serializable extra under the key "model".
        intent.putExtra("model", path as Serializable)
        content.startActivity(intent)
    }
}
