/*
 * Maps an ad spec's channel id, ad type and render type to fully qualified adapter class names,
 * returned as strings. Each name is a fixed relative suffix appended to a base package, which is
 * found at run time by dropping the last three segments of this class's own fully qualified name.
 * getAdapterClassName picks an adapter for one ad format, while getAdapterInitClassName defers to
 * getAdapterProxyClassName for a single per-channel name. Specs flagged as custom skip the tables
 * and return names the spec carries itself. The class also exposes a few fixed version and adapter
 * codes.
 */
package com.renberix.sdk.adapter;

import com.renberix.sdk.model.AdSpec;
import com.renberix.sdk.base.TBVivaLogUtil;

/**
 * Holds only static methods and no fields, so each lookup depends only on its arguments, apart
 * from the log output.
 */
public class AdapterClassNames {
	/**
	 * Returns null when the spec is null, the channel id is unknown, or the channel has no adapter
	 * for the requested ad type. For example, channel 9 with ad type 7 matches no branch and gives
	 * null. Render type is read only for ad types 4 and 2, and only on some channels.
	 */
	public static String getAdapterClassName(AdSpec adSpec) {
		if (adSpec == null) {
			// A null spec returns at once, without a log line.
			return null;
		}

		// Custom adapters bypass the tables, and the name comes from the spec unchanged. No log
		// line is written on this path.
		if (adSpec.isCustomAdapter()) {
			return adSpec.getCustomAdapterClassName();
		}

		//find the right adapter class name
		String className = null;

		// Guards the derivation below, which strips three trailing segments. A class name of two
		// or fewer dot-separated parts yields null instead.
		if (AdapterClassNames.class.getName().split("\\.").length <= 2) {
			return null;
		}

		// base package: three levels above this class's name
		String basePackage = AdapterClassNames.class.getName();
		// Example: "com.renberix.sdk.adapter.AdapterClassNames" becomes "com.renberix.sdk.adapter",
		// then "com.renberix.sdk", then "com.renberix". Channel 1 with ad type 1 then resolves to
		// "com.renberix.mtg.MintegralRewardVideoAdapter".
		basePackage = basePackage.substring(0, basePackage.lastIndexOf("."));
		basePackage =  basePackage.substring(0, basePackage.lastIndexOf("."));
		basePackage =  basePackage.substring(0, basePackage.lastIndexOf("."));

		// ad types: 1 reward, 2 splash, 4 interstitial, 5 native, 7 banner
		switch(adSpec.getChannelId()) {
			case 1: {
				if (adSpec.getAdType() == 1) {
					className = ".mtg.MintegralRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					// Render type 1 selects the NI adapter for ad type 4. Any other render type,
					// including 0, selects the standard interstitial adapter.
					if (adSpec.getRenderType() == 1) {
						className = ".mtg.MintegralNIAdapter";
					} else {
						className = ".mtg.MintegralInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					// For ad type 2 the same rule applies: render type 1 gives the NS adapter, and
					// anything else gives the splash adapter.
					if (adSpec.getRenderType() == 1) {
						className = ".mtg.MintegralNSAdapter";
					} else {
						className = ".mtg.MintegralSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".mtg.MintegralNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".mtg.MintegralBannerAdapter";
				}
				break;
			}

			// This channel lists no ad type 7, so a banner request here resolves to null.
			case 9: {
				if (adSpec.getAdType() == 1) {
					className = ".sgviva.SGVivaRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".sgviva.SGVivaNIAdapter";
					} else {
						className = ".sgviva.SGVivaInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".sgviva.SGVivaNSAdapter";
					} else {
						className = ".sgviva.SGVivaSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".sgviva.SGVivaNativeAdAdapter";
				}
				break;
			}

			// Ids 11 and 33 share one case and therefore resolve to identical names for every ad
			// type.
			case 11:
			case 33: {
				if (adSpec.getAdType() == 1) {
					className = ".admob.AdmobRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".admob.AdmobInterstitialAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".admob.AdmobBannerAdapter";
				}
				break;
			}

			case 13: {
				if (adSpec.getAdType() == 1) {
					className = ".vivatt.VivattRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivatt.VivattNIAdapter";
					} else {
						className = ".vivatt.VivattInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivatt.VivattNSAdapter";
					} else {
						className = ".vivatt.VivattSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".vivatt.VivattNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".vivatt.VivattBannerAdapter";
				}
				break;
			}

			case 16: {
				if (adSpec.getAdType() == 1) {
					className = ".vivagd.GDTRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivagd.GDTNIAdapter";
					} else {
						className = ".vivagd.GDTInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivagd.GDTNSAdapter";
					} else {
						className = ".vivagd.GDTSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".vivagd.GDTNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".vivagd.GDTBannerAdapter";
				}
				break;
			}

			case 4: {
				if (adSpec.getAdType() == 1) {
					className = ".vungle.VungleRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".vungle.VungleInterstitialAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".vungle.VungleBannerAdapter";
				}
				break;
			}

			case 5: {
				if (adSpec.getAdType() == 1) {
					className = ".applovin.AppLovinRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".applovin.AppLovinInterstitialAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".applovin.AppLovinBannerAdapter";
				}
				break;
			}

			case 6: {
				if (adSpec.getAdType() == 1) {
					className = ".unity.UnityAdsRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".unity.UnityAdsInterstitialAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".unity.UnityAdsBannerAdapter";
				}
				break;
			}

			// Only ad types 1 and 4 are mapped for this id, and every other type gives null.
			case 7: {
				if (adSpec.getAdType() == 1) {
					className = ".ironsource.IsRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".ironsource.IsInterstitialAdapter";
				}
				break;
			}

			case 19: {
				if (adSpec.getAdType() == 1) {
					className = ".vivaks.VivaksRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivaks.VivaksNIAdapter";
					} else {
						className = ".vivaks.VivaksInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".vivaks.VivaksNSAdapter";
					} else {
						className = ".vivaks.VivaksSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".vivaks.VivaksNativeAdAdapter";
				}
				break;
			}

			case 20: {
				if (adSpec.getAdType() == 1) {
					className = ".klevin.YkyRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".klevin.YkyInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".klevin.YkySplashAdAdapter";
				}
				break;
			}

			case 21: {
				if (adSpec.getAdType() == 1) {
					className = ".baidu.BdRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".baidu.BdNIAdapter";
					} else {
						className = ".baidu.BdInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".baidu.BdNSAdapter";
					} else {
						className = ".baidu.BdSplashAdAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".baidu.BdNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".baidu.BdBannerAdapter";
				}
				break;
			}

			case 22: {
				if (adSpec.getAdType() == 1) {
					className = ".gromore.GroRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".gromore.GroInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".gromore.GroSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".gromore.GroNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".gromore.GroBannerAdapter";
				}
				break;
			}

			case 24: {
				if (adSpec.getAdType() == 1) {
					className = ".vivo.ViRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".vivo.ViInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".vivo.ViSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".vivo.ViNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".vivo.ViBannerAdAdapter";
				}
				break;
			}

			case 25: {
				if (adSpec.getAdType() == 1) {
					className = ".huawei.HwRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".huawei.HwInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".huawei.HwSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".huawei.HwNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".huawei.HwBannerAdapter";
				}
				break;
			}

			case 26: {
				if (adSpec.getAdType() == 1) {
					className = ".mimo.MiRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".mimo.MiInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".mimo.MiSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".mimo.MiNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".mimo.MiBannerAdAdapter";
				}
				break;
			}

			// Only ad types 2 and 5 are mapped here, and render type is not checked. A render type
			// of 1 therefore still gets the splash adapter.
			case 27: {
				if (adSpec.getAdType() == 2) {
					className = ".adscope.AdScopeSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".adscope.AdScopeNativeAdAdapter";
				}
				break;
			}

			case 28: {
				if (adSpec.getAdType() == 1) {
					className = ".qumeng.QMRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".qumeng.QMInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".qumeng.QMSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".qumeng.QMNativeAdAdapter";
				}
				break;
			}

			// Ad type 7 is tested before 2 and 4 here. Because each branch compares against a
			// distinct value, this order does not change the result.
			case 29: {
				if (adSpec.getAdType() == 1) {
					className = ".taptap.TpRewardVideoAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".taptap.TpBannerAdapter";
				} else if (adSpec.getAdType() == 2) {
					if (adSpec.getRenderType() == 1) {
						className = ".taptap.TpNSAdapter";
					} else {
						className = ".taptap.TpSplashAdapter";
					}
				} else if (adSpec.getAdType() == 4) {
					if (adSpec.getRenderType() == 1) {
						className = ".taptap.TpNIAdapter";
					} else {
						className = ".taptap.TpInterstitialAdapter";
					}
				} else if (adSpec.getAdType() == 5) {
					className = ".taptap.TpNativeAdAdapter";
				}
				break;
			}

			case 30: {
				if (adSpec.getAdType() == 1) {
					className = ".pangle.PagRewardVideoAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".pangle.PagInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".pangle.PagSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".pangle.PagNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".pangle.PagBannerAdapter";
				}
				break;
			}

			// Id 31 has its own adapter names in this method. In getAdapterProxyClassName, by
			// contrast, 31 shares a case with 5.
			case 31: {
				if (adSpec.getAdType() == 1) {
					className = ".applovin.AppLovinMaxRewardAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".applovin.AppLovinMaxInterstitialAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".applovin.AppLovinMaxBannerAdapter";
				}
				break;
			}

			// Ids 23 and 34 share one case and resolve to the same names.
			case 23:
			case 34: {
				if (adSpec.getAdType() == 1) {
					className = ".oppo.OpRewardAdAdapter";
				} else if (adSpec.getAdType() == 4) {
					className = ".oppo.OpInterstitialAdapter";
				} else if (adSpec.getAdType() == 2) {
					className = ".oppo.OpSplashAdAdapter";
				} else if (adSpec.getAdType() == 5) {
					className = ".oppo.OpNativeAdAdapter";
				} else if (adSpec.getAdType() == 7) {
					className = ".oppo.OpBannerAdapter";
				}
				break;
			}

			// An unknown channel id leaves className null. Both the prefixing step and the return
			// then pass that null through.
			default: {
				className = null;
				break;
			}
		}

		// Only a found suffix gets the prefix. Without this check, Java string concatenation would
		// produce the base package followed by the literal text null.
		if (className != null) {
			className = basePackage + className;
		}

		// The log line is written even when no adapter was found, in which case it prints null as
		// the class name.
		TBVivaLogUtil.i(TBVivaLogUtil.TAG, "find " + adSpec.getChannelName() + " adapter class name " + className);

		return className;
	}

	/**
	 * Ad type and render type play no part here, so every ad format of one channel shares the same
	 * init class. A null spec returns null, and a custom spec returns its own init class name.
	 */
	public static String getAdapterInitClassName(AdSpec adSpec) {
		if (adSpec == null) {
			return null;
		}

		if (adSpec.isCustomAdapter()) {
			return adSpec.getCustomInitClassName();
		}

		// Custom specs have already returned, so this path depends on the channel id alone.
		String initClassName = getAdapterProxyClassName(adSpec.getChannelId());

		TBVivaLogUtil.i(TBVivaLogUtil.TAG, "find " + adSpec.getChannelName() + " adapter init class name " + initClassName);

		return initClassName;
	}

	/**
	 * Resolves one proxy class per channel id, using the same base-package derivation as
	 * getAdapterClassName. Unknown ids return null straight from the default branch, so no null
	 * suffix ever reaches the concatenation. For example, id 31 falls into the case it shares with
	 * 5 and yields the same string as id 5. Nothing is logged in this method.
	 */
	public static String getAdapterProxyClassName(int channelId) {
		//find the right adapter class name
		String className = null;

		if (AdapterClassNames.class.getName().split("\\.").length <= 2) {
			return null;
		}

		// This is the same three-step strip as in getAdapterClassName. The two copies must stay in
		// step, or adapters and proxies would resolve under different base packages.
		String basePackage = AdapterClassNames.class.getName();
		basePackage = basePackage.substring(0, basePackage.lastIndexOf("."));
		basePackage =  basePackage.substring(0, basePackage.lastIndexOf("."));
		basePackage =  basePackage.substring(0, basePackage.lastIndexOf("."));

		switch(channelId) {
			case 1: {
				className = ".mtg.MintegralAdapterProxy";
				break;
			}

			case 9: {
				className = ".sgviva.SGVivaAdapterProxy";
				break;
			}

			case 11:
			case 33: {
				className = ".admob.AdmobAdapterProxy";
				break;
			}

			case 13: {
				className = ".vivatt.VivattAdapterProxy";
				break;
			}

			case 16: {
				className = ".vivagd.GDTAdapterProxy";
				break;
			}

			case 4: {
				className = ".vungle.VungleAdapterProxy";
				break;
			}

			case 5:
			case 31: {
				className = ".applovin.AppLovinAdapterProxy";
				break;
			}

			case 6: {
				className = ".unity.UnityAdsAdapterProxy";
				break;
			}

			case 7: {
				className = ".ironsource.IsAdapterProxy";
				break;
			}

			case 19: {
				className = ".vivaks.VivaksAdapterProxy";
				break;
			}

			case 20: {
				className = ".klevin.YkyAdapterProxy";
				break;
			}

			case 21: {
				className = ".baidu.BdAdapterProxy";
				break;
			}

			case 22: {
				className = ".gromore.GroAdapterProxy";
				break;
			}

			case 24: {
				className = ".vivo.ViAdapterProxy";
				break;
			}

			case 25: {
				className = ".huawei.HwAdapterProxy";
				break;
			}

			case 26: {
				className = ".mimo.MiAdapterProxy";
				break;
			}

			case 27: {
				className = ".adscope.AdScopeAdapterProxy";
				break;
			}

			case 28: {
				className = ".qumeng.QMAdapterProxy";
				break;
			}

			case 29: {
				className = ".taptap.TpAdapterProxy";
				break;
			}

			case 30: {
				className = ".pangle.PagAdapterProxy";
				break;
			}

			case 23:
			case 34: {
				className = ".oppo.OpAdapterProxy";
				break;
			}

			default :{
				return null;
			}
		}

		// Execution reaches this line only after a case has set a suffix, so the concatenation
		// always has a non-null className.
		return basePackage + className;
	}

	/**
	 * Returns a fixed constant that no code in this class reads.
	 */
	public static int getVersionCode() {
		return 156;
	}

	/**
	 * Also a fixed constant, and no code in this class reads it either.
	 */
	public static int getSubVersion() {
		return 2;
	}

	/**
	 * Returns 21400 for every listed channel id and -1 for any other. The accepted set also
	 * includes ids 12, 15 and 18, for which both name lookups return null. A non-negative code
	 * here therefore does not imply that a class name resolves.
	 */
	public static int getAdapterCode(int channelId) {
		switch (channelId) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 33:
			case 34: {
				return 21400;
			}
			// Ids with no case, including 0 and negative values, all map to -1.
			default: {
				return -1;
			}
		}
	}
}
