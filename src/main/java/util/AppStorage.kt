package util

import com.acatapps.videomaker.application.VideoMakerApplication

object AppStorage {

    /**
     * Where downloaded theme videos are kept, in the app's own storage.
     */
    fun themeDirectory(): String = VideoMakerApplication.context.filesDir.absolutePath + "/theme"
}
