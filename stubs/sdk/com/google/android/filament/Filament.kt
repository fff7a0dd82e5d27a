// Stand-in for Filament (com.google.android.filament), which Maven Central doesn't serve: only the members
// the AR screen uses. It renders nothing; the light builder just keeps what it is told.
package com.google.android.filament

class Engine

class View

class EntityManager private constructor() {
    private var last = 0

    fun create(): Int = ++last

    companion object {
        private val instance = EntityManager()

        @JvmStatic
        fun get() = instance
    }
}

class LightManager {
    enum class Type { DIRECTIONAL }

    class Builder(val type: Type) {
        private var intensity = 0f
        private val color = FloatArray(3) { 1f }
        private val direction = floatArrayOf(0f, 0f, -1f)
        private val pos = FloatArray(3)
        private var castShadows = false

        fun intensity(intensity: Float) = apply { this.intensity = intensity }
        fun color(r: Float, g: Float, b: Float) = apply { color[0] = r; color[1] = g; color[2] = b }
        fun direction(x: Float, y: Float, z: Float) = apply { direction[0] = x; direction[1] = y; direction[2] = z }
        fun castShadows(enable: Boolean) = apply { castShadows = enable }
        fun position(x: Float, y: Float, z: Float) = apply { pos[0] = x; pos[1] = y; pos[2] = z }
    }
}
