package com.acatapps.videomaker.application

import android.app.Application
import android.content.Context

/**
 * The manifest's application class; the adapters read its context once the host has created it.
 */
class VideoMakerApplication : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
