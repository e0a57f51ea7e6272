package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A context whose package is not installed, so its package lookup throws. */
    private Context unknownPackage() {
        return new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.zenvivel.hgame.none";
            }
        };
    }

    /** Each test's application builds its own instance: clear the one the static field keeps. */
    @After
    public void clearInstance() throws Exception {
        Field field = MCConfig.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void startBuildsConfigFromManifestAndBuildConfig() {
        assertTrue(app instanceof MCApplication);
        MCConfig config = MCConfig.getInstance(unknownPackage());
        assertSame(config, MCConfig.getInstance(app));
        assertEquals("1.0.0", config.getMcVersion());
        assertEquals("1", config.getMcVersionCode());
        assertEquals("fsmsh", config.getMcGame());
        assertEquals("浮生梦山海", config.getMcName());
        assertEquals("YOUR_GAME_ID", config.getMcGameId());
        assertEquals("YOUR_APP_ID", config.getMcAppId());
        assertEquals(BuildConfig.INDEX_URL, config.getMcIndexUrl());
        assertEquals("", config.getMcPtName());
        assertEquals("third", config.getMcThirdPt());
        assertEquals("portrait", config.getMcOrientation());
        assertEquals(BuildConfig.HGAME_THIRD_BASE_CONFIG, config.getThirdConfigJson());
    }
}
