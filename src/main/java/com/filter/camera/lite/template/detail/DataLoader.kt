package com.filter.camera.lite.template.detail

import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo

/**
 * The template collection an SDK caller ("NewEraSDK") hands to the detail page: it keeps the
 * resource given to it until the page takes it. Nothing in this app hands one yet.
 */
object DataLoader {
    private var resource: ResourceInfo? = null

    @JvmStatic
    fun put(resource: ResourceInfo?) {
        this.resource = resource
    }

    @JvmStatic
    fun create(): ResourceInfo? = resource.also { resource = null }
}
