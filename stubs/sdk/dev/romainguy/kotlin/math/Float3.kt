// Stand-in for kotlin-math's Float3 (dev.romainguy.kotlin.math), which Maven Central doesn't serve: a
// three-float vector with the members the AR screen uses.
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f)
