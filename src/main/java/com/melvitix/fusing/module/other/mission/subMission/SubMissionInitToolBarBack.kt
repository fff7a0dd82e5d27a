/*
 * Supplies the toolbar's back action as a lambda that calls finish() on the receiving SubMission.
 */
package com.melvitix.fusing.module.other.mission.subMission

fun SubMission.initToolBarBack(): () -> Unit = { finish() }
