/*
 * Pairs each bee animation's id string with the glb model asset loaded for it.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek.enumeration

enum class Action(
    val actionId: String,
    val assetPath: String,
) {
    FLY("1", "models/bee_fly.glb"),
    IDLE("2", "models/bee_idle.glb"),
    CARROT("3", "models/bee_carrot.glb"),
    HI("4", "models/bee_hi.glb"),
}
