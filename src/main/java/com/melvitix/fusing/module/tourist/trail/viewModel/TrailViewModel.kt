/*
 * Supplies the trail screens with trail lists, images, related scenic spots and shops, distances
 * and GPX routes, mostly by passing a language code and trail id to injected repositories. `list`
 * and `keyword` are Compose state, so `getData` reads the current keyword and its result is
 * observed by the UI. Image lookups try a flagged query first and fall back to an unflagged one
 * when it returns empty. A route is drawn in two steps: `getGpxFile` yields a local GPX file,
 * downloading it once if needed, and `parserRoute` turns it into map points.
 */
package com.melvitix.fusing.module.tourist.trail.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.model.PanoModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.repo.ITrail
import com.melvitix.fusing.repository.ICategory
import com.melvitix.fusing.repository.IDistanceMatrix
import com.melvitix.fusing.repository.IFilm
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.repository.IPano
import com.melvitix.fusing.util.downloadFile
import com.melvitix.fusing.util.getDistance
import com.mapbox.geojson.Point
import dagger.hilt.android.lifecycle.HiltViewModel
import io.ticofab.androidgpxparser.parser.GPXParser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParserException

@HiltViewModel
class TrailViewModel @Inject constructor(

    private val repo: ITrail,
    private val imageRepo: IImage,
    private val categoryRepo: ICategory,
    private val panoRepo: IPano,
    private val filmRepo: IFilm,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val DistanceMatrixRepo: IDistanceMatrix
) : ViewModel() {

    /**
     * Replaced wholesale by `getData`, so readers see one consistent list per query.
     */
    var list by mutableStateOf<List<TrailModel>>(emptyList())
    var keyword: String by mutableStateOf("")

    /**
     * Filters with whatever `keyword` holds at call time, so set the keyword before calling this.
     */
    fun getData(lang: String) {
        list = repo.getList(lang, keyword)
    }

    /**
     * Falls back to the unflagged thumbnail only when the flagged lookup returns an empty string.
     */
    fun getCoverImageUrl(lang: String, id: Int): String {
        val image = imageRepo.getImage(lang, id, "Trails", "thumbnail", true)
        if (image.isEmpty()) {
            return imageRepo.getImage(lang, id, "Trails", "thumbnail")
        }
        return image
    }

    fun getPanoCoverImageUrl(model: PanoModel): String {
        return "https://pano-host.example/app-panos/tours/panos/" + model.url.replace("https://pano-host.example/app-panos/", "").replace("/", "") + "/cover.jpg"
    }

    fun getLevel(levelId: Int, lang: String): CategoryModel? {
        return categoryRepo.getCategory(levelId, lang)
    }

    fun getTowns(id: Int): List<Int> {
        return repo.getTowns(id)
    }

    /**
     * The distance is treated as metres. For example, 1534 becomes "1.5 km" and 850 becomes "850
     * m". Exactly 1000 stays in metres because the test is strictly greater.
     */
    fun getDistance(model: TrailModel, latitude: Double, longitude: Double): String {
        val distance = getDistance(latitude, longitude, model.departureLatitude, model.departureLongitude)
        val format = DecimalFormat("###.#")

        return if (distance > 1000)
            ("" + (format.format(distance / 1000)) + " km")
        else
            ("" + format.format(distance) + " m")
    }

    /**
     * The flagged image goes first. `distinct` drops it if the general list also contains it, and
     * keeps the original order.
     */
    fun getImageUrls(lang: String, id: Int): List<String> {
        val list = mutableListOf<String>()
        val image = imageRepo.getImage(lang, id, "Trails", "original", true)

        if (image.isNotEmpty()) {
            list.add(image)
        }

        list.addAll(imageRepo.getImages(lang, id, "Trails", "original"))

        return list.distinct()
    }

    fun getPano(lang: String, id: Int): List<PanoModel> {
        return panoRepo.getPanos(lang, id, "Trails")
    }

    fun getVideo360(lang: String, id: Int): List<TouristModel.Video> {
        return filmRepo.get360Video(lang, id, "Trails")
    }

    fun getScenics(id: Int, lang: String): List<ScenicModel> {
        // Relation ids are converted with `toInt`, and ids that the scenic repository cannot
        // resolve are dropped by `mapNotNull`.
        return repo.getScenicRelation(id).mapNotNull { scenicRepo.get(it.toInt(), lang) }
    }

    fun getScenicCoverImageUrl(lang: String, id: Int): String {
        val image = imageRepo.getImage(lang, id, "Scenic", "thumbnail", true)
        if (image.isEmpty()) {
            return imageRepo.getImage(lang, id, "Scenic", "thumbnail")
        }
        return image
    }

    fun getShops(id: Int, lang: String): List<ShopModel> {
        return repo.getShopRelation(id).mapNotNull { shopRepo.get(it.toInt(), lang) }
    }

    fun getShopCoverImageUrl(lang: String, id: Int): String {
        val image = imageRepo.getImage(lang, id, "Shop", "thumbnail", true)
        if (image.isEmpty()) {
            return imageRepo.getImage(lang, id, "Shop", "thumbnail")
        }
        return image
    }

    fun getDistanceMatrix(context: Context, latitude_s: Double, longitude_s: Double, latitude_d: Double, longitude_d: Double, callback: (DistanceMatrixModel) -> Unit) {
        DistanceMatrixRepo.getModel(context, latitude_s, longitude_s, latitude_d, longitude_d, callback)
    }

    /**
     * The file is cached under `filesDir/gpx/trail/<id>.gpx`. When it already exists,
     * `onCompleted` runs immediately on the caller's thread. Otherwise it runs only after the
     * download reports completion.
     */
    fun getGpxFile(context: Context, model: TrailModel, onCompleted: (File) -> Unit) {
        val path = "${context.filesDir.path}/gpx/"
        val file = File(path, "trail/${model.id}.gpx")

        if (!file.exists()) {
            downloadGpx(file, model.gpxFile) { onCompleted(file) }
        } else {
            onCompleted(file)
        }
    }

    /**
     * The download runs on the IO dispatcher inside `viewModelScope`, so it is cancelled when this
     * ViewModel is cleared.
     */
    private fun downloadGpx(file: File, url: String, onCompleted: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                downloadFile(file, url) { onCompleted() }
            }
        }
    }

    /**
     * Parsing happens on the calling thread. If an IO or XML error occurs, the trace is printed
     * and `callback` is never invoked.
     */
    fun parserRoute(gpxFile: File, callback: (List<Point>) -> Unit) {
        val parser: GPXParser = GPXParser()
        try {
            val routes: MutableList<Point> = mutableListOf()
            val gpx = parser.parse(FileInputStream(gpxFile))
            // Flattens every track and segment into one ordered list. `Point.fromLngLat` takes
            // longitude first.
            gpx.tracks.forEach { track ->
                track.trackSegments.forEach { trackSegment ->
                    trackSegment.trackPoints.forEach {
                        routes.add(
                            Point.fromLngLat(it.longitude, it.latitude)
                        )
                    }
                }
            }
            callback(routes)

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        }
    }
}
