/*
 * Shares an item's title and description as text through the system chooser, with a picture
 * attached when one is given. shareImageFromURL first loads the picture from its URL (Glide) and
 * shares the text alone when it cannot be loaded.
 */
package com.melvitix.fusing.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melvitix.fusing.R

fun shareImageText(bitmap: Bitmap?, title: String, description: String, context: Context) {
    Intent(Intent.ACTION_SEND).run {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, "$title\n$description")
        @Suppress("DEPRECATION")
        bitmap?.let { MediaStore.Images.Media.insertImage(context.contentResolver, it, title, null) }?.let {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
        }
        context.startActivity(Intent.createChooser(this, context.getString(R.string.share)))
    }
}

fun shareImageFromURL(url: String, title: String, description: String, context: Context) {
    Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = shareImageText(resource, title, description, context)
        override fun onLoadFailed(errorDrawable: Drawable?) = shareImageText(null, title, description, context)
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
