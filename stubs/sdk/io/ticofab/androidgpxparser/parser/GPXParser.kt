// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser.parser), which Maven Central doesn't serve: it
// reads the tracks of a GPX document (trk > trkseg > trkpt lat/lon) with Android's XmlPullParser.
package io.ticofab.androidgpxparser.parser

import android.util.Xml
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class TrackPoint(val latitude: Double, val longitude: Double)

class TrackSegment(val trackPoints: List<TrackPoint>)

class Track(val trackSegments: List<TrackSegment>)

/**
 * Only tracks are read here, unlike android-gpx-parser, whose Gpx also holds waypoints, routes and
 * metadata and whose track points also carry elevation and time.
 */
class Gpx(val tracks: List<Track>)

class GPXParser {
    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(input: InputStream): Gpx = input.use {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(it, null)
        val tracks = mutableListOf<Track>()
        var segments: MutableList<TrackSegment>? = null
        var points: MutableList<TrackPoint>? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            val start = parser.eventType == XmlPullParser.START_TAG
            if (!start && parser.eventType != XmlPullParser.END_TAG) continue
            when (parser.name) {
                "trk" -> if (start) segments = mutableListOf() else tracks += Track(segments.orEmpty())
                "trkseg" -> if (start) points = mutableListOf() else segments?.add(TrackSegment(points.orEmpty()))
                "trkpt" -> if (start) points?.add(
                    TrackPoint(parser.coordinate("lat"), parser.coordinate("lon"))
                )
            }
        }
        Gpx(tracks)
    }

    private fun XmlPullParser.coordinate(name: String): Double =
        getAttributeValue(null, name)?.toDoubleOrNull()
            ?: throw XmlPullParserException("trkpt without a number in $name", this, null)
}
