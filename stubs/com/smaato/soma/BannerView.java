// Stand-in for Smaato's ad banner: only its type is named (ResourceManager._adView); it shows nothing.
package com.smaato.soma;

public class BannerView {
}
