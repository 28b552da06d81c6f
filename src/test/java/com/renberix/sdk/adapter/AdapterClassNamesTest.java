/*
 * Checks AdapterClassNames, which maps an AdSpec's channel, ad type and render type to adapter,
 * init and proxy class names, and a channel to an adapter code. Built-in channels give names under
 * each adapter's base package, and custom specs return their own names unchanged. Unknown
 * channels, missing ad types and null specs give null, and some channel pairs share one adapter or
 * proxy.
 */
package com.renberix.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.renberix.sdk.model.AdSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterClassNamesTest {
    private static AdSpec spec(int channel, int adType, int renderType) {
        // A built-in spec: the fifth argument is false and there are no custom class names, so
        // lookups go by channel, ad type and render type alone.
        return new AdSpec(channel, "ch" + channel, adType, renderType, false, null, null);
    }

    @Test
    public void namesAdaptersUnderTheBasePackage() {
        assertEquals("com.renberix.mtg.MintegralRewardVideoAdapter",
                AdapterClassNames.getAdapterClassName(spec(1, 1, 0)));
        // The same channel and ad type with render type 1 or 2 give different adapters, so the
        // render type takes part in the lookup.
        assertEquals("com.renberix.vivagd.GDTNIAdapter", AdapterClassNames.getAdapterClassName(spec(16, 4, 1)));
        assertEquals("com.renberix.vivagd.GDTInterstitialAdapter",
                AdapterClassNames.getAdapterClassName(spec(16, 4, 2)));
        assertEquals("com.renberix.taptap.TpNSAdapter", AdapterClassNames.getAdapterClassName(spec(29, 2, 1)));
        assertEquals("com.renberix.vivagd.GDTAdapterProxy", AdapterClassNames.getAdapterInitClassName(spec(16, 5, 0)));
        assertEquals(21400, AdapterClassNames.getAdapterCode(12));
        // A channel without a code gives -1 rather than null, because the code is an int.
        assertEquals(-1, AdapterClassNames.getAdapterCode(2));
        assertEquals(156, AdapterClassNames.getVersionCode());
        assertEquals(2, AdapterClassNames.getSubVersion());
    }

    @Test
    public void customAdaptersAreReturnedAsGiven() {
        AdSpec custom = new AdSpec(16, "mine", 4, 1, true, "my.Adapter", "my.Init");
        assertEquals("my.Adapter", AdapterClassNames.getAdapterClassName(custom));
        assertEquals("my.Init", AdapterClassNames.getAdapterInitClassName(custom));
        // A custom spec with no class names on an unknown channel gives null; no name is made up
        // for it.
        assertNull(AdapterClassNames.getAdapterClassName(new AdSpec(99, "mine", 1, 0, true, null, null)));
    }

    @Test
    public void unknownChannelsAndMissingAdTypesGiveNull() {
        assertNull(AdapterClassNames.getAdapterClassName(null));
        assertNull(AdapterClassNames.getAdapterInitClassName(null));
        assertNull(AdapterClassNames.getAdapterClassName(spec(99, 1, 0)));
        assertNull(AdapterClassNames.getAdapterInitClassName(spec(99, 1, 0)));
        assertNull(AdapterClassNames.getAdapterClassName(spec(7, 7, 0)));
        assertNull(AdapterClassNames.getAdapterClassName(spec(27, 1, 0)));
        // Channel 12 has a code but neither an adapter for ad type 1 nor a proxy, so each kind of
        // lookup has to be checked on its own.
        assertNull(AdapterClassNames.getAdapterClassName(spec(12, 1, 0)));
        assertNull(AdapterClassNames.getAdapterProxyClassName(12));
    }

    @Test
    public void pairedChannelsShareAdaptersOrProxies() {
        assertEquals(AdapterClassNames.getAdapterClassName(spec(11, 4, 0)),
                AdapterClassNames.getAdapterClassName(spec(33, 4, 0)));
        assertEquals("com.renberix.oppo.OpAdapterProxy", AdapterClassNames.getAdapterProxyClassName(34));
        assertEquals(AdapterClassNames.getAdapterProxyClassName(23), AdapterClassNames.getAdapterProxyClassName(34));
        assertEquals("com.renberix.applovin.AppLovinAdapterProxy", AdapterClassNames.getAdapterProxyClassName(31));
        // Sharing holds only for the paired channels; two other channels differ even for the same
        // ad type.
        assertNotEquals(AdapterClassNames.getAdapterClassName(spec(5, 1, 0)),
                AdapterClassNames.getAdapterClassName(spec(31, 1, 0)));
    }
}
