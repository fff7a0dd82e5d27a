/*
 * Shows a tourist trigger page for an audio item, built from the shared TriggerPageViewModel:
 * scenic and item names, an image pager with a full-screen overlay, an audio player, a description
 * and related links. The companion's GetTemplate builds an instance and renders InitView, which
 * composes InitGallery, InitAudio and LinkItem rows. InitAudio stores the audio under
 * filesDir/audio, downloading it first when no non-empty copy exists, and puts the prepared
 * MediaPlayer on the view model. PlayerView reads that shared player for duration, seeking and
 * play or pause, and polls its position once a second while playing.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.PermissionType
import com.melvitix.fusing.util.requestPermission
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import kotlinx.coroutines.delay
import java.io.File
import java.io.IOException

class AudioTemplate {
    companion object {
        /**
         * Set only by the requestPermission callback in InitStoragePermission, so it stays false
         * until that callback has run at least once.
         */
        var storageGranted = false

        @Composable
        fun GetTemplate() {
            val template = AudioTemplate()
            template.InitView()
        }

        /**
         * Must be called with an activity, outside composition, to start the storage permission
         * request; the result arrives later through the callback.
         */
        fun InitStoragePermission(activity: ComponentActivity) {
            requestPermission(
                activity,
                PermissionType.STORAGE
            ) { granted ->
                storageGranted = granted
            }
        }
    }
    @Composable
    private fun InitView() {
        val model = viewModel<TriggerPageViewModel>()
        val context = LocalContext.current
        Column {
            Column(
                Modifier
                    .padding(15.dp)
            ) {
                Text(
                    model.model?.scenicName ?: "",
                    color = Color(68,68,68),
                    fontSize = 14.sp
                )
                Text(
                    model.detailModel?.name?:"",
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(24,24,24),
                    fontSize = 23.sp
                )
            }

            InitGallery()
            InitAudio()

            Text(
                model.detailModel?.description?:"",
                modifier = Modifier.padding(15.dp),
                color = Color(68,68,68),
                fontSize = 15.sp
            )

            val links = model.detailModel?.links
            // Null links and an empty list both skip the whole section, heading included.
            if (links?.isNotEmpty() == true) {
                Column(
                    Modifier
                        .padding(15.dp)
                ) {
                    Text(
                        stringResource(R.string.related_link),
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                        color = Color(42,42,42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    links.forEach {
                        LinkItem(it.title, it.url)
                    }
                }
            }
        }
    }

    @Composable
    private fun LinkItem(linkName: String, linkUrl: String) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // Hands the URL to whichever app handles ACTION_VIEW; nothing here checks the
                    // scheme or whether any app can open it.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
                }
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = linkName + " 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )
                // A 1dp by 15dp grey spacer acts as a vertical divider between the icon and the
                // title.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0xFFD7D7D7))
                )
                Text(
                    linkName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    @Composable
    private fun InitAudio() {
        val model = viewModel<TriggerPageViewModel>()
        val context = LocalContext.current
        // Flipped to true once a MediaPlayer has been assigned, which animates PlayerView into
        // view.
        val player = remember { mutableStateOf(false) }
        if (model.detailModel?.audio?.isNotEmpty() == true) {
            val data = model.detailModel!!
            val dir = context.filesDir.path + "/audio/"
            var storage = File(dir)
            // mkdir creates only the last folder; filesDir itself always exists, so one level is
            // enough here.
            if (!storage.exists()) storage.mkdir()

            // Local file name is the remote path with the server prefix stripped
            val storageFileName = data.audio!!.replace("https://audio-host.example/audio/", "")
            storage = File(dir, storageFileName)
            // Stops before any file access when the resolved name would land outside the audio
            // folder, for example a name containing "../".
            if (!isInsideFolder(storage, File(dir))) return
            // A zero-length file counts as missing, so an earlier empty download is fetched again
            // instead of handed to the player.
            LaunchedEffect(storage.path) {
                if (storage.exists() && storage.length() != 0L) {
                    model.mediaPlayer?.release()
                    model.mediaPlayer = prepareAudio(storage)
                    player.value = true
                } else {
                    // Once the download callback runs, the file is prepared the same way as a cached
                    // copy and the player is shown.
                    model.download(storage, data.audio) {
                        model.mediaPlayer?.release()
                        model.mediaPlayer = prepareAudio(storage)
                        player.value = true
                    }
                }
            }

            AnimatedVisibility(visible = player.value) {
                PlayerView()
            }
        }
    }

    @Composable
    private fun InitGallery() {
        val model = viewModel<TriggerPageViewModel>()
        // Null images give zero pages and zero dots, so the pager renders empty.
        val galleryImageCount = model.detailModel?.images?.size ?: 0
        val galleryState = rememberPagerState { galleryImageCount }
        val context = LocalContext.current
        val galleryOverlay = remember { mutableStateOf(false) }
        Column {
            HorizontalPager(
                state = galleryState,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(model.detailModel?.images?.getOrNull(page))
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { galleryOverlay.value = true }
                )
            }
            // The selected dot follows currentPage, so it updates as the user swipes.
            CustomDotsIndicator(
                pageCount = galleryImageCount,
                currentPage = galleryState.currentPage,
                selectedColor = Color(241, 48, 74, 0xFF),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }

        AnimatedVisibility(visible = galleryOverlay.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .clickable { galleryOverlay.value = false }
            ) {
                AsyncImage(
                    model = model.detailModel?.images?.getOrNull(galleryState.currentPage),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                )
            }
        }
    }

    @Composable
    private fun PlayerView() {
        val model = viewModel<TriggerPageViewModel>()
        val playerState = remember { mutableStateOf(PlayerState.Pause) }
        // MediaPlayer duration is in milliseconds; without a player it is 0, which makes the
        // slider range 0 to 0.
        val duration = (model.mediaPlayer?.duration ?: 0)
        val time = remember { mutableStateOf(0) }
        Row(
            modifier = Modifier
                .padding(15.dp)
                .clip(RoundedCornerShape(25))
                .padding(4.dp)
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
                .background(Color.White)
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With time 75 and a duration of 200000 ms this reads "01:15 / 03:20".
            Text("${timeFormat(time.value)} / ${timeFormat(duration / 1000)}")
            Slider(
                value = time.value.toFloat(),
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f),
                valueRange = 0f..(duration.toFloat() / 1000f),
                colors = SliderDefaults.colors(
                    thumbColor = Color(243, 54, 153),
                    activeTrackColor = Color(243, 54, 153)
                ),
                onValueChange = {
                    time.value = it.toInt()
                    model.mediaPlayer?.seekTo(it.toInt() * 1000)
                },
            )
            Image(
                painter = painterResource(if (playerState.value == PlayerState.Play) R.drawable.icon_audio_pause else R.drawable.icon_audio_play),
                contentDescription = "播放紐",
                modifier = Modifier
                    .size(40.dp)
                    .background(Color.White)
                    .clickable {
                        // Only the local state flips the icon; with no player the calls are
                        // skipped but the icon still toggles.
                        if (playerState.value == PlayerState.Play) {
                            model.mediaPlayer?.pause()
                            playerState.value = PlayerState.Pause
                        } else {
                            model.mediaPlayer?.start()
                            playerState.value = PlayerState.Play
                        }
                    }
            )
        }
        // Keyed on the play state, so each toggle cancels the running loop and starts a new one,
        // which exits at once when the state is Pause.
        LaunchedEffect(playerState.value) {
            // Track the playback position while playing
            while (playerState.value == PlayerState.Play) {
                // Stops polling if the shared player has gone away.
                val mediaPlayer = model.mediaPlayer ?: break
                time.value = mediaPlayer.currentPosition / 1000
                // When playback reaches its end the player stops, and switching to Pause here ends
                // the loop and restores the play icon.
                if (!mediaPlayer.isPlaying) {
                    playerState.value = PlayerState.Pause
                }
                delay(1000)
            }
        }
    }

    /**
     * Only drives the button icon and the polling loop; it is never read from the MediaPlayer.
     */
    enum class PlayerState {
        Play,
        Pause
    }

    /**
     * The separator is appended so that a sibling folder whose name only starts with the same
     * text, such as "audio2" next to "audio", does not count as inside.
     */
    private fun isInsideFolder(file: File, folder: File): Boolean {
        return try {
            file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
        } catch (e: IOException) {
            // If a canonical path can't be resolved the file is treated as outside, so InitAudio
            // returns without playing.
            false
        }
    }

    /**
     * Minutes are not wrapped into hours, so 125 gives "02:05" and 3600 gives "60:00".
     */
    private fun timeFormat(time: Int): String {
        return String.format("%02d:%02d", time / 60, (time % 60))
    }

    /**
     * Prepares synchronously on the calling thread, so the file must already be complete; an
     * IOException yields null, which PlayerView's null-safe calls tolerate.
     */
    fun prepareAudio(mediaFile: File): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(mediaFile.absolutePath)
            mediaPlayer.prepare()
            mediaPlayer
        } catch (e: IOException) {
            mediaPlayer.release()
            null
        }
    }
}
