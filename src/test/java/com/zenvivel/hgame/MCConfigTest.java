/*
 * Tests MCConfig under Robolectric, where each test gets a fresh MCApplication whose onCreate has
 * already built the shared instance from the real package. Every test reaches that one instance
 * through getInstance. The tests check the values it loaded when built, override them with
 * setters, store share and pay items by name, and read typed preferences. The static instance
 * outlives a test, so the @After hook resets it through reflection, and a test that needs a newly
 * built instance clears it first.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

    /**
     * The application Robolectric created for this test; its onCreate has already run, so MCConfig
     * already holds an instance built from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A context whose package is not installed, so its package lookup throws. */
    private Context unknownPackage() {
        // Wraps the real application so resources and everything else keep working, and changes
        // only the package name that MCConfig sees.
        return new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                // No package by this name is installed in the test environment, so a lookup of its
                // package info fails.
                return "com.zenvivel.hgame.none";
            }
        };
    }

    /** Each test's application builds its own instance: clear the one the static field keeps. */
    @After
    public void clearInstance() throws Exception {
        // Finds the private static field by its name, so renaming mInstance in MCConfig makes
        // every test fail here with NoSuchFieldException.
        Field field = MCConfig.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        // The first null is the receiver, which a static field ignores; the second null clears the
        // stored instance.
        field.set(null, null);
    }

    @Test
    public void startBuildsConfigFromManifestAndBuildConfig() {
        // Confirms that the manifest names MCApplication, so its onCreate created the instance
        // before this line ran.
        assertTrue(app instanceof MCApplication);
        // This context's package lookup would fail, but the instance already exists, so
        // getInstance ignores the context and the version below still comes from the real package.
        MCConfig config = MCConfig.getInstance(unknownPackage());
        assertSame(config, MCConfig.getInstance(app));
        assertEquals("1.0.0", config.getMcVersion());
        assertEquals("1", config.getMcVersionCode());
        assertEquals("fsmsh", config.getMcGame());
        assertEquals("浮生梦山海", config.getMcName());
        assertEquals("YOUR_GAME_ID", config.getMcGameId());
        assertEquals("YOUR_APP_ID", config.getMcAppId());
        // Compared with BuildConfig rather than literals, so the test follows whatever the build
        // defines.
        assertEquals(BuildConfig.INDEX_URL, config.getMcIndexUrl());
        assertEquals("", config.getMcPtName());
        assertEquals("third", config.getMcThirdPt());
        assertEquals("portrait", config.getMcOrientation());
        assertEquals(BuildConfig.HGAME_THIRD_BASE_CONFIG, config.getThirdConfigJson());
    }

    @Test
    public void failedPackageLookupGivesEmptyVersion() throws Exception {
        // Drops the instance that onCreate made, so the next call builds a new one from the
        // failing context.
        clearInstance();
        MCConfig config = MCConfig.getInstance(unknownPackage());
        // When the package lookup fails, the version name falls back to empty and the version code
        // to "0" instead of throwing.
        assertEquals("", config.getMcVersion());
        assertEquals("0", config.getMcVersionCode());
    }

    @Test
    public void settersOverrideForEveryCaller() {
        MCConfig config = MCConfig.getInstance(app);
        // Fields that no source fills at construction start out null.
        assertNull(config.getMcDescription());
        assertNull(config.getMcAppVersion());
        assertNull(config.getMcCoreType());
        assertNull(config.getMcOpenGameType());
        assertNull(config.getIconName());
        assertNull(config.getIconType());
        assertNull(config.getIconSuffix());
        config.setMcGame("game");
        config.setMcName("name");
        config.setMcVersion("version");
        config.setMcVersionCode("code");
        config.setMcDescription("description");
        config.setMcAppVersion("appVersion");
        config.setMcCoreType("coreType");
        config.setMcOpenGameType("openGameType");
        config.setMcGameId("gameId");
        config.setMcAppId("appId");
        config.setMcIndexUrl("indexUrl");
        config.setIconName("iconName");
        config.setIconType("iconType");
        config.setIconSuffix("iconSuffix");
        config.setMcPtName("pt");
        config.setMcThirdPt("thirdPt");
        config.setMcOrientation("landscape");

        // Fetched again through a different context to show that the setters changed the one
        // shared instance and that a later context never reloads values.
        MCConfig later = MCConfig.getInstance(unknownPackage());
        assertEquals("game", later.getMcGame());
        assertEquals("name", later.getMcName());
        assertEquals("version", later.getMcVersion());
        assertEquals("code", later.getMcVersionCode());
        assertEquals("description", later.getMcDescription());
        assertEquals("appVersion", later.getMcAppVersion());
        assertEquals("coreType", later.getMcCoreType());
        assertEquals("openGameType", later.getMcOpenGameType());
        assertEquals("gameId", later.getMcGameId());
        assertEquals("appId", later.getMcAppId());
        assertEquals("indexUrl", later.getMcIndexUrl());
        assertEquals("iconName", later.getIconName());
        assertEquals("iconType", later.getIconType());
        assertEquals("iconSuffix", later.getIconSuffix());
        assertEquals("pt", later.getMcPtName());
        assertEquals("thirdPt", later.getMcThirdPt());
        assertEquals("landscape", later.getMcOrientation());
    }

    @Test
    public void shareItemsByName() {
        MCConfig config = MCConfig.getInstance(app);
        // Items are keyed by their first argument, so first and again share the name wx.
        MCConfig.MCShareItem first = new MCConfig.MCShareItem("wx", "1", "k", "cb", "s");
        MCConfig.MCShareItem other = new MCConfig.MCShareItem("qq", "2", "k", "cb", "s");
        MCConfig.MCShareItem again = new MCConfig.MCShareItem("wx", "3", "k", "cb", "s");
        config.addShareItem(first);
        config.addShareItem(other);
        assertSame(first, config.getShareItem("wx"));
        assertSame(other, config.getShareItem("qq"));
        // Adding an item under an existing name replaces the earlier one rather than keeping both.
        config.addShareItem(again);
        assertSame(again, config.getShareItem("wx"));
        assertNull(config.getShareItem("none"));
        // getSharePrefs returns the live map behind getShareItem, so removing a key here removes
        // the item.
        config.getSharePrefs().remove("qq");
        assertNull(config.getShareItem("qq"));
    }

    @Test
    public void payItemsByName() {
        MCConfig config = MCConfig.getInstance(app);
        MCConfig.MCPayItem first = new MCConfig.MCPayItem("ali", "1", "k", "s");
        MCConfig.MCPayItem other = new MCConfig.MCPayItem("wx", "2", "k", "s");
        MCConfig.MCPayItem again = new MCConfig.MCPayItem("ali", "3", "k", "s");
        config.addPayItem(first);
        config.addPayItem(other);
        assertSame(first, config.getPayItem("ali"));
        assertSame(other, config.getPayItem("wx"));
        // Same rule as for share items: the later ali item replaces the first.
        config.addPayItem(again);
        assertSame(again, config.getPayItem("ali"));
        assertNull(config.getPayItem("none"));
        // getPayPrefs is likewise the live map behind getPayItem.
        config.getPayPrefs().remove("wx");
        assertNull(config.getPayItem("wx"));
    }

    @Test
    public void typedPrefsReadInAnyCase() {
        MCConfig config = MCConfig.getInstance(app);
        // setPref takes boolean, int, double and String values, and reads match keys without
        // regard to case.
        config.setPref("Sound", true);
        config.setPref("Level", 3);
        config.setPref("Speed", 1.5);
        config.setPref("Title", "");
        config.setPref("Mode", "yes");
        assertTrue(config.getBoolean("SOUND", false));
        assertEquals(3, config.getInt("level", 0));
        // A stored int can be read as a double: 3 comes back as 3.0.
        assertEquals(3.0, config.getDouble("LEVEL", 0), 0);
        assertEquals(1.5, config.getDouble("speed", 0), 0);
        // A stored empty string is returned as is; the default applies only to an absent key.
        assertEquals("", config.getString("TITLE", "default"));
        // A string that is present does not fall back to the default: "yes" reads as false even
        // though the default is true.
        assertFalse(config.getBoolean("mode", true));
        assertTrue(config.getBoolean("absent", true));
        assertEquals(7, config.getInt("absent", 7));
        assertEquals(2.5, config.getDouble("absent", 2.5), 0);
        assertEquals("default", config.getString("absent", "default"));
        try {
            // Values are parsed when read, so the 1.5 stored for speed makes getInt throw
            // NumberFormatException instead of truncating it to 1.
            config.getInt("speed", 0);
            fail("1.5 read as an int");
        } catch (NumberFormatException expected) {
        }
        try {
            // Likewise "yes" cannot be parsed as a number, so getDouble throws instead of
            // returning the default.
            config.getDouble("mode", 0);
            fail("yes read as a double");
        } catch (NumberFormatException expected) {
        }
    }
}
