/*
 * Checks that the application Robolectric creates from the manifest is the same object as the
 * shared context set in onCreate.
 */
package com.acatapps.videomaker.application

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoMakerApplicationTest {

    @Test
    fun hostCreatesTheApplicationAndSetsItsContext() {
        val application = RuntimeEnvironment.getApplication() as VideoMakerApplication
        assertSame(application, VideoMakerApplication.context)
    }
}
