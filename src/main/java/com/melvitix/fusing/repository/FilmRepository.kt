/*
 * Loads 360 video lists either from the remote API, delivered later through a callback, or from
 * the local Films table, where each row is mapped at once into a TouristModel.Video with name, URL
 * and thumbnail address.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getString

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilmRepository @Inject constructor() : IFilm {

    /**
     * The database and the API client are obtained once, when the repository is constructed.
     */
    private var db = DatabaseUtil.getDataBase()
    private var api: FilmApi =
        RequestApiClient.getApiClient().create(FilmApi::class.java)

    override fun get360Video( lang : String, type: String, id: Int?, callback: (List<TouristModel.Video>) -> Unit){
        api.get360Video( lang, type, id).enqueue(object : Callback<BaseListResponse<TouristModel.Video>> {
            override fun onResponse(call: Call<BaseListResponse<TouristModel.Video>>, response: Response<BaseListResponse<TouristModel.Video>>) {
                // The callback fires only when the response has a body with non-null data; an
                // error body or a network failure leaves it uncalled.
                response.body()?.data?.let {
                    callback(it)
                }
            }

            override fun onFailure(call: Call<BaseListResponse<TouristModel.Video>>, t: Throwable) {
            }
        })
    }

    override fun get360Video( lang: String, id: Int?, tableName: String): List<TouristModel.Video> {
        val sqlStr = mutableListOf<String>()
        sqlStr.add("lang = ?")
        sqlStr.add("table_name = ?")
        if(id != null){ sqlStr.add("data_id = $id")}
        // The id is written into the SQL text while lang and tableName are bound in order; with id
        // 3 the query reads Select * from Films where lang = ? AND table_name = ? AND data_id = 3.
        val query = "Select * from Films${sqlStr.joinToString(separator = " AND ", prefix = " where ")}"
        val cursor = db.rawQuery(query, arrayOf(lang, tableName))

        val result : MutableList<TouristModel.Video> = mutableListOf()
        if(cursor != null){
            cursor.moveToFirst()
            for (i in 0 until cursor.count){
                val video = TouristModel.Video()
                // Thumbnail is derived from the YouTube video id
                video.image = "https://i.ytimg.com/vi/" + cursor.getString("video_id").replace("https://www.youtube.com/embed/", "") + "/0.jpg"
                video.name = cursor.getString("title")
                video.url = cursor.getString("video_id")
                result.add(video)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return result
    }
}
