/*
 * Dagger binding that supplies ImageRepository wherever IImage is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class ImageModule{
    @Binds
    abstract fun bind(repo: ImageRepository): IImage
}
