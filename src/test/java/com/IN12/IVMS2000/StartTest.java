/*
 * Building a harness loads the plugin, which leaves a non-empty InviewSDK4.db, the sunviewT5 db
 * folder and the image folder on disk; MyApplication.isLoadOver is set once an isLoaded message is
 * sent.
 */
package com.IN12.IVMS2000;

import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsPluginWhichCreatesFoldersAndStartsSdks() throws Exception {
        AppHarness app = new AppHarness();
        assertNotNull(app.plugin);
        assertTrue(new File(Util.inviewSDK4FilePath + "/InviewSDK4.db").length() > 0);
        assertTrue(new File(Util.sunviewT5Path + "/db").isDirectory());
        assertTrue(new File(Util.selectImagePath).isDirectory());
        app.send("isLoaded");
        assertTrue(MyApplication.isLoadOver);
    }
}
