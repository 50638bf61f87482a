/*
 * Robolectric tests that check the generated resource constants against the resources the runtime
 * actually loads. They cover the manifest's label, icon, banner, theme and Play services
 * meta-data, check that each constant in the app's and a library's R class resolves to its own
 * type and entry name, and check that ad attributes are read through the AdsAttrs styleable
 * indices.
 */
package com.vallevio.huajianjingling;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hostLoadsTheApp() throws Exception {
        var info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The meta-data value must equal the integer resource, which shows the manifest reference
        // resolved to that resource.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyConstantNamesItsOwnResource() throws Exception {
        assertNames(R.class);
    }

    @Test
    public void libraryRResolvesTheSameResources() throws Exception {
        assertNames(com.google.android.gms.gass.R.class);
    }

    @Test
    public void adViewAttributesReadThroughAdsAttrs() {
        var a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(),
                R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        // No adSizes attribute was added to the set, so its slot reads back as null.
        assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }

    private void assertNames(Class<?> r) throws Exception {
        var res = context.getResources();
        for (Class<?> type : r.getClasses()) {
            String typeName = type.getSimpleName();
            // Styleable fields hold index arrays and offsets rather than resource ids, so they
            // cannot be looked up as resources.
            if (typeName.equals("styleable")) continue;
            for (Field f : type.getFields()) {
                // getInt(null) reads the static field's id.
                assertEquals(typeName, res.getResourceTypeName(f.getInt(null)));
                // Dots in style names become underscores in field names, so a field Theme_App must
                // resolve to entry Theme.App.
                assertEquals(typeName.equals("style") ? f.getName().replace('_', '.') : f.getName(),
                        res.getResourceEntryName(f.getInt(null)));
            }
        }
    }
}
