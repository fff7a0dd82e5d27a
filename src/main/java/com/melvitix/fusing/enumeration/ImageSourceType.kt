/*
 * Two constants telling whether an image comes from a resource or a URL.
 */
package com.melvitix.fusing.enumeration

enum class ImageSourceType {
    RESOURCE,
    URL
}
