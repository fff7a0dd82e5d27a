/*
 * Serves map tiles bundled in the app's assets to a Google Maps tile overlay. Each requested
 * coordinate is read from a zoom/x/y PNG, decoded, re-encoded as PNG and returned as a 256-pixel
 * tile.
 */
package com.melvitix.fusing.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

class LanternTileProvider(private val context: Context) : TileProvider {
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val width = 256
        val height = 256
        // For zoom 15, x 3 and y 7 this gives LanternMapTiles/15/3/7.png.
        val path = "LanternMapTiles/" + zoom + "/" + x + "/" + y + ".png"
        return try {
            val stream: InputStream = context.getAssets().open(path)
            val stream2: OutputStream = ByteArrayOutputStream()
            val bm = stream.use { BitmapFactory.decodeStream(it) }
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream2)
            var tileByte = (stream2 as ByteArrayOutputStream).toByteArray()
            Tile(width, height, tileByte)
        } catch (e: Exception) {
            TileProvider.NO_TILE
        }
    }
}
