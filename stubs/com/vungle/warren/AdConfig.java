// Stand-in for the Vungle SDK (com.vungle.warren.AdConfig, ad service, not rebuilt): play options (defaults only).
package com.vungle.warren;

public class AdConfig {
}
