/*
 * Checks that starting the application registers the route tables of the main, news and mall
 * modules, resolving one path from each to its class name.
 */
package com.welmenia.media

import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaApplicationTest {

    @Test
    fun startRegistersTheThreeRouteTables() {
        // Robolectric starts the manifest's application class, so this confirms that the routes
        // come from MediaApplication's start.
        assertEquals(MediaApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        assertEquals("com.welmenia.media.main.ui.activitys.MainActivity", matchRouteMap("/app/main")?.className)
        assertEquals("com.welmenia.media.news.ui.main.ColumnFragment", matchRouteMap("/news/navigation")?.className)
        assertEquals("com.welmenia.media.mall.ui.activity.MallMainActivity", matchRouteMap("/mall/main")?.className)
    }
}
