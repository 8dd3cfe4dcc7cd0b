/*
 * Stand-in for the ShareSDK share-service SDK (no registry serves it): lets the caller change
 * the share parameters for the chosen platform before the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
